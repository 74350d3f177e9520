package com.jaldeza.audiencemanager.segmentation;

/**
 * Enum that represents the possible email type values for the outbound email criteria
 */
public enum EmailType {
    /**
     * Any e-mail type.
     */
    Any(0),
    /**
     * Accept only HTML e-mail type.
     */
    Html(1),
    /**
     * Accept only Text e-mail type.
     */
    Text(2),
    /**
     * Accept only MultiPart e-mail type.
     */
    MultiPart(3);

    private final int _value;

    private EmailType(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * The inverse of getValue for 0 to 3, where 0 means any type. Other numbers throw
     * IllegalArgumentException, so keep the cases in step with the constants.
     */
    public static EmailType getEnum(int i) {
        switch (i) {
            case 0:
                return Any;
            case 1:
                return Html;
            case 2:
                return Text;
            case 3:
                return MultiPart;
            default:
                throw new IllegalArgumentException("Unexpected EmailType enum value encountered: " + i);
        }
    }
}
