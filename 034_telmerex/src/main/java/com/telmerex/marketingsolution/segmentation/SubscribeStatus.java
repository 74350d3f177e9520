/*
 * Maps each subscription state to a fixed integer code and back; fromInt checks all four constants
 * and rejects any code outside 0 to 3.
 */
package com.telmerex.marketingsolution.segmentation;

public enum SubscribeStatus {
	Any(0),
	Unsubscribed(1),
	Subscribed(2),
	OptedIn(3);

	private int value;

	private SubscribeStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static SubscribeStatus fromInt(int value) {
		for (SubscribeStatus subscribeStatus : SubscribeStatus.values()) {
			if (subscribeStatus.getValue() == value)
				return subscribeStatus;
		}
		throw new IllegalArgumentException("Invalid subscribe status value: " + value);
	}
}
