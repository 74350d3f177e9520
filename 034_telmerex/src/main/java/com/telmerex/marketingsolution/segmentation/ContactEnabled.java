/*
 * Enum of contact-enabled filter values with integer codes, where Any is -1 while No and Yes are 0
 * and 1.
 */
package com.telmerex.marketingsolution.segmentation;

public enum ContactEnabled {
	Any(-1),
	No(0),
	Yes(1);
	
	private int value;
	
	ContactEnabled(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
	
    /**
     * Scans every constant for a matching code, so fromInt(-1) returns Any and any other unmatched
     * code throws IllegalArgumentException.
     */
    public static ContactEnabled fromInt(int value) {
    	for (ContactEnabled enabled : ContactEnabled.values()) {
    		if (enabled.getValue() == value) {
    			return enabled;
    		}
    	}
    	
    	throw new IllegalArgumentException("Invalid enabled value: " + value);
    }
}
