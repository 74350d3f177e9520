package com.jaldeza.audiencemanager.segmentation;

/**
 * Enum that represents the possible contact enabled states for the contact filter criteria.
 */
public enum ContactEnabled {
    /**
     * Either enabled or not enabled contacts.
     */
    Any(-1),
    /**
     * Only not enabled contacts.
     */
    No(0),
    /**
     * Only enabled contacts.
     */
    Yes(1);

    private final int _value;

    private ContactEnabled(int value) {
        this._value = value;
    }

    public int getValue() {
        return _value;
    }

    /**
     * Any is -1, not 0, so 0 selects only disabled contacts. Numbers outside -1 to 1 throw
     * IllegalArgumentException.
     */
    public static ContactEnabled getEnum(int i) {
        switch (i) {
            case -1:
                return Any;
            case 0:
                return No;
            case 1:
                return Yes;
            default:
                throw new IllegalArgumentException("Unexpected ContactEnabled enum value encountered: " + i);
        }
    }
}
