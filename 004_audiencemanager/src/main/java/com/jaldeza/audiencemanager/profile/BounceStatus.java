/*
 * Maps a contact's bounce state to fixed integer codes 1 to 3 and back; getValue gives the code,
 * and getEnum rejects any other code with IllegalArgumentException.
 */
package com.jaldeza.audiencemanager.profile;

public enum BounceStatus {
    None (1),
    SoftBounce (2),
    HardBounce (3);

    private final int value;

    BounceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BounceStatus getEnum(int i) {
        switch (i) {
            case 1:
                return None;
            case 2:
                return SoftBounce;
            case 3:
                return HardBounce;
            default:
                throw new IllegalArgumentException("Unexpected BounceStatus enum value encountered: " + i);
        }
    }
}
