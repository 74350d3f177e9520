/*
 * Pairs each email format with an integer code, 1 for Html through 3 for MultiPart; getEnum turns
 * a code back into its constant and throws IllegalArgumentException for any other code.
 */
package com.jaldeza.audiencemanager.profile;

public enum EmailType {
    Html (1),
    Text (2),
    MultiPart (3);

    private final int value;

    EmailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static EmailType getEnum(int i) {
        switch (i) {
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
