/*
 * Enum of a contact's bounce status, each constant carrying a fixed integer code from 1 to 3 that
 * getValue returns and getEnum maps back.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(name = "BounceStatus", namespace = "SDL.AudienceManager.OData.Profile")
public enum BounceStatus {
    None(1),
    SoftBounce(2),
    HardBounce(3);

    private final int value;

    BounceStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This is the inverse of getValue. Any code outside 1 to 3, such as 0 or 4, throws
     * IllegalArgumentException instead of returning null.
     */
    public static BounceStatus getEnum(int value) {
        switch(value) {
            case 1:
                return BounceStatus.None;
            case 2:
                return BounceStatus.SoftBounce;
            case 3:
                return BounceStatus.HardBounce;
            default:
                throw new IllegalArgumentException("Unexpected BounceStatus enum value encountered: " + value);
        }
    }
}
