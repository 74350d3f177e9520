/*
 * Lists the comparison operators for extended-detail filters, each tied to an integer code from 1
 * to 8. getValue turns a constant into its code, and getEnum turns a code back into the constant.
 */
package com.jaldeza.audiencemanager.segmentation;

/**
 * Enum that represents the possible extended detail operator values for the extended detail filter criteria
 */
public enum OperatorType {
    /**
     * Codes start at 1, and no constant uses 0.
     */
    Equals(1),
    LessThan(2),
    LessThanOrEquals(3),
    GreaterThan(4),
    GreaterThanOrEquals(5),
    NotEquals(6),
    StartsWith(7),
    IsNull(8);

    private final int _value;

    private OperatorType(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * This switch must mirror the constructor arguments above. For example, getEnum(7) returns
     * StartsWith, while 0, 9 or any other value outside 1 to 8 throws IllegalArgumentException.
     * Adding a constant requires a matching case here.
     */
    public static OperatorType getEnum(int i) {
        switch (i) {
            case 1:
                return Equals;
            case 2:
                return LessThan;
            case 3:
                return LessThanOrEquals;
            case 4:
                return GreaterThan;
            case 5:
                return GreaterThanOrEquals;
            case 6:
                return NotEquals;
            case 7:
                return StartsWith;
            case 8:
                return IsNull;
            default:
                throw new IllegalArgumentException("Unexpected OperatorType enum value encountered: " + i);
        }
    }
}
