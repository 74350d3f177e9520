package com.jaldeza.audiencemanager.segmentation;

/**
 * Filter for the subscribe status of a contact
 * associated with an OutboundEmail address.
 */
public enum SubscribeStatus {
    /**
     * Includes contacts with any Subscribe status.
     */
    Any(0),
    /**
     * Includes contacts for whom the Subscribe status is Unsubscribed.
     */
    Unsubscribed(1),
    /**
     * Includes contacts for whom the Subscribe status is Subscribed.
     */
    Subscribed(2),
    /**
     *  Includes contacts for whom the Subscribe status is OptedIn.
     */
    OptedIn(3);

    /**
     * Numeric code that the converters use to move between this enum and its OData counterpart, so
     * renumbering a constant changes those mappings.
     */
    private final int value;

    /**
     * Constructor for a new SubscribeStatus object using the private value field
     * to set its value
     *
     * @param value enum value
     */
    SubscribeStatus(int value) {
        this.value = value;
    }

    /**
     * Gets the value from a SubscribeStatus
     *
     * @return int SubscribeStatus value
     */
    public int getValue() {
        return this.value;
    }

    /**
     * Compares the int value provided with the existing SubscribeStatus values
     * and returns the matching enum
     *
     * @param i int value
     * @return new SubscribeStatus enum if any matches otherwise it trows an exception
     * indicating the requested int value doesn't match any of the SubscribeStatus enums.
     * @throws IllegalArgumentException - If the requested int value doesn't match any of
     *                                  the SubscribeStatus enums
     */
    public static SubscribeStatus getEnum(int i) throws IllegalArgumentException {
        // Must stay the inverse of the constructor codes, so getEnum(s.getValue()) returns s for
        // every constant. Any other number, including a negative one, throws instead of falling
        // back to Any.
        switch (i) {
            case 0:
                return Any;
            case 1:
                return Unsubscribed;
            case 2:
                return Subscribed;
            case 3:
                return OptedIn;
            default:
                throw new IllegalArgumentException("Unexpected SubscribeStatus enum value encountered: " + i);
        }
    }
}
