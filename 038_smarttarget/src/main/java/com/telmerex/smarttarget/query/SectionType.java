/*
 * Lists the section base types, each with a fixed int code from 0 to 10. fromInt maps a code back
 * by scanning values().
 */
package com.telmerex.smarttarget.query;

/**
 * Base types of a Section.
 */
public enum SectionType {
    Int(0),
    Float(1),
    Text(2),
    List(3),
    Set(4),
    Date(5),
    Ref(6),
    IntSet(7),
    Cat(8),
    Asset(9),
    Other(10);

    /**
     * Value of the enum.
     */
    private int value;

    private SectionType(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    public static SectionType fromInt(int value) {
        for (SectionType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Any code without a type, such as 11 or -1, is rejected here.
        throw new IllegalArgumentException("Invalid section type value: " + value);
    }
}
