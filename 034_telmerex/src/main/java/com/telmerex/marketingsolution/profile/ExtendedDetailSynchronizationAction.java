package com.telmerex.marketingsolution.profile;

/**
 * Defines available Extended Detail Synchronization actions
 *
 */
public enum ExtendedDetailSynchronizationAction
{
    /**
     * No action
     */
    None,
    /**
     * Declaration order fixes ordinal() values; reordering constants changes them.
     */
    Add,
    Remove,
    Update
}
