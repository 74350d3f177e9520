package com.jaldeza.audiencemanager.segmentation;

/**
 * Enum that represents the possible bounce status values for the outbound email criteria
 */
public enum BounceStatus {
    /**
     * Any bounce status value
     */
    Any(0),
    /**
     * None or no bounce status value
     */
    None(1),
    /**
     * Soft bounce status value
     */
    SoftBounce(2),
    /**
     * Hard bounce status value
     */
    HardBounce(3);

    private final int _value;

    private BounceStatus(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * The inverse of getValue for 0 to 3. Any other number throws IllegalArgumentException. A new
     * constant needs both a constructor value and a case here.
     */
    public static BounceStatus getEnum(int i) {
        switch (i) {
            case 0:
                return Any;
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
