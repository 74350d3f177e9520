package com.jaldeza.audiencemanager;

/**
 * Item types of the TCM URIs that audience management handles, by their codes. None is the type
 * of the null URI.
 */
public enum ItemType {
    None(0),
    Publication(1),
    Component(16),
    Page(64),
    Keyword(1024),
    Mailing(196609),
    Contact(196616),
    SecurityGroup(196640),
    Segment(198656);

    private final int value;

    ItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code that is not one of the constants throws IllegalArgumentException.
     */
    public static ItemType getEnum(int value) {
        for (ItemType itemType : values()) {
            if (itemType.value == value) {
                return itemType;
            }
        }
        throw new IllegalArgumentException("Unexpected ItemType enum value encountered: " + value);
    }
}
