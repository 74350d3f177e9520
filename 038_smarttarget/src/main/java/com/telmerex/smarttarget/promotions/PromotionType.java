/*
 * Kinds a promotion can be tagged with; Promotion defaults to SmartTarget.
 */
package com.telmerex.smarttarget.promotions;

public enum PromotionType
{
    SmartTarget,
    NonSmartTarget,
    Migration
}
