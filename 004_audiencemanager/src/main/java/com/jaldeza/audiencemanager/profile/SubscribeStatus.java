/*
 * Pairs each subscription state with an integer code from 1 to 3; getValue returns the code, and
 * getEnum reverses it, throwing IllegalArgumentException for an unknown code such as 0 or 4.
 */
package com.jaldeza.audiencemanager.profile;

public enum SubscribeStatus {
    Unsubscribed (1),
    Subscribed (2),
    OptedIn (3);

    private final int value;

    SubscribeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SubscribeStatus getEnum(int i) {
        switch (i) {
            case 1:
                return Unsubscribed;
            case 2:
                return Subscribed;
            case 3:
                return OptedIn;
            default:
                throw new IllegalArgumentException("Unexpected SubscribeStatus enum value encountered: " + i);
        }
    }
}
