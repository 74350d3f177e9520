/*
 * Names the four kinds of value an extended detail can hold, each with an integer code.
 */
package com.jaldeza.audiencemanager.profile;

public enum ExtendedDetailType {
    String (1),
    Integer (2),
    Decimal (4),
    Date (8);

    private final int value;

    ExtendedDetailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The codes are 1, 2, 4 and 8 rather than consecutive, so only those four are accepted; 3, for
     * example, throws IllegalArgumentException.
     */
    public static ExtendedDetailType getEnum(int i) {
        switch (i) {
            case 1:
                return String;
            case 2:
                return Integer;
            case 4:
                return Decimal;
            case 8:
                return Date;
            default:
                throw new IllegalArgumentException("Unexpected ExtendedDetailType enum value encountered: " + i);
        }
    }
}
