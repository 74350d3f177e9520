/*
 * Enum of comparison operators for extended detail filters, with codes 1 through 8 in declaration
 * order.
 */
package com.telmerex.marketingsolution.segmentation;

public enum OperatorType {
    Equal(1),
    LessThan(2),
    LessThanOrEquals(3),
    GreaterThan(4),
    GreaterThanOrEquals(5),
    NotEqual(6),
    StartsWith(7),
    IsNull(8);

    private int value;

    OperatorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear scan by code: fromInt(5) returns GreaterThanOrEquals, while 0 or 9 throws
     * IllegalArgumentException.
     */
    public static OperatorType fromInt(int value) {
        for (OperatorType op : OperatorType.values()) {
            if (op.getValue() == value) {
                return op;
            }
        }

        throw new IllegalArgumentException("Invalid operator value: " + value);
    }
}
