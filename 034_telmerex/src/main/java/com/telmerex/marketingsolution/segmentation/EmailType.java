/*
 * Enum of email-type filter values, each holding the integer code used by the wrapped library.
 */
package com.telmerex.marketingsolution.segmentation;

public enum EmailType {
	Any(0),
	Html(1),
	Text(2),
	MultiPart(3);
	
    private int value;   

	EmailType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	/**
	 * Linear scan by code: fromInt(3) returns MultiPart, and any code outside 0 to 3 throws
	 * IllegalArgumentException.
	 */
	public static EmailType fromInt(int value) {
		for (EmailType emailType : EmailType.values()) {
			if (emailType.getValue() == value) {
				return emailType;
			}
		}
	
		throw new IllegalArgumentException("Invalid email type value: " + value);
	}
}
