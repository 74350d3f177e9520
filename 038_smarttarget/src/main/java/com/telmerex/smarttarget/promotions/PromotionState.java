/*
 * Lifecycle states stored by name in a promotion's 'state' setting.
 */
package com.telmerex.smarttarget.promotions;

public enum PromotionState
{
    ACTIVE,
    ACTIVE_MODIFIED,
    PENDING_ACTIVATION,
    PENDING_DEACTIVATION,
    PENDING_DEACTIVATION_MODIFIED,
    INACTIVE,
    IN_TRASH_BIN,
    ARCHIVED
}
