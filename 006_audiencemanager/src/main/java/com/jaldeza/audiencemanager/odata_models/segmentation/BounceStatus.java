/*
 * Defines the bounce states an outbound email filter can match as an OData enum with fixed integer
 * codes 0 to 3, which getValue exposes and getEnum turns back into constants.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "BounceStatus")
public enum BounceStatus {
    Any(0),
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
     * Maps by explicit switch rather than by ordinal, so getEnum(2) returns SoftBounce; any code
     * outside 0 to 3 throws IllegalArgumentException.
     */
    public static BounceStatus getEnum(int value) {
        switch (value) {
            case 0: return BounceStatus.Any;
            case 1: return BounceStatus.None;
            case 2: return BounceStatus.SoftBounce;
            case 3: return BounceStatus.HardBounce;
            default: throw new IllegalArgumentException("Unexpected BounceStatus enum value encountered: " + value);
        }
    }
}
