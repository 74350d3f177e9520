/*
 * Enum of bounce-status filter values, each carrying the integer code exchanged with the wrapped
 * library's filter.
 */
package com.telmerex.marketingsolution.segmentation;

public enum BounceStatus {
	Any(0),
	NoBounce(1),
	SoftBounce(2),
	HardBounce(3);
	
    private int value;   

	BounceStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
	
	/**
	 * Linear scan over values(): fromInt(2) returns SoftBounce, and an unmatched code such as 4
	 * throws IllegalArgumentException.
	 */
	public static BounceStatus fromInt(int value) {
		for (BounceStatus bounceStatus : BounceStatus.values()) {
			if (bounceStatus.getValue() == value) {
				return bounceStatus;
			}
		}
	
		throw new IllegalArgumentException("Invalid bounce status value: " + value);
	}
}
