package com.jaldeza.audiencemanager.segmentation;

/**
 * Enum that represents the possible keywords operator values for the keywords filter criteria
 */
public enum KeywordsOperator {
    /**
     * Collect all contacts that have at least on of the selected keywords.
     */
    Or(0),
    /**
     * Collect only contacts that have all of the selected keywords.
     */
    And(1);

    private final int _value;

    private KeywordsOperator(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * 0 maps to Or and 1 maps to And, matching getValue. Any other number throws
     * IllegalArgumentException.
     */
    public static KeywordsOperator getEnum(int i) {
        switch (i) {
            case 0:
                return Or;
            case 1:
                return And;
            default:
                throw new IllegalArgumentException("Unexpected KeywordsOperator enum value encountered: " + i);
        }
    }
}
