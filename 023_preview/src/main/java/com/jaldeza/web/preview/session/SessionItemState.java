package com.jaldeza.web.preview.session;

/**
 * Represents the available support states that an item (cdata, page, cp, binary) can assume.
 */
public enum SessionItemState
{
    /**
     * The numbers are fixed codes, not ordinals; 1 has no state, so valueOf(1) returns NONE.
     */
    NONE(0),
    LOADED(2),
    MODIFIED(3),
    REMOVED(4);

    private int intValue;

    /**
     * Constructor initialising the item with the integer value associated with the current state
     * @param intValue The integer value of the state
     */
    SessionItemState(int intValue)
    {
        this.intValue = intValue;
    }

    /**
     * Finds the state associated with an integer value.
     * @param intValue The value of the state.
     * @return The corresponding SessionItemState or NONE
     */
    public static SessionItemState valueOf(int intValue)
    {
        // Unknown codes fall back to NONE instead of throwing, unlike the built-in
        // valueOf(String).
        for (SessionItemState e : values())
        {
            if (e.getIntValue() == intValue)
            {
                return e;
            }
        }
        return NONE;
    }

    /**
     * Gets the int value associated with the current state
     * @return int value
     */
    public int getIntValue()
    {
        return intValue;
    }
}
