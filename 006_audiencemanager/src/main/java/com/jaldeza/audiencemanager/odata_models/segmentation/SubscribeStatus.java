/*
 * Defines the subscription states an outbound email filter can match as an OData enum with integer
 * codes 0 to 3, converted in each direction by getValue and getEnum.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "SubscribeStatus")
public enum SubscribeStatus {
    Any(0),
    Unsubscribed(1),
    Subscribed(2),
    OptedIn(3);


    private final int value;

    SubscribeStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * getEnum(3) returns OptedIn and getEnum(0) returns Any; any other code throws
     * IllegalArgumentException instead of falling back to a default constant.
     */
    public static SubscribeStatus getEnum(int value) {
        switch (value) {
            case 0: return SubscribeStatus.Any;
            case 1: return SubscribeStatus.Unsubscribed;
            case 2: return SubscribeStatus.Subscribed;
            case 3: return SubscribeStatus.OptedIn;
            default: throw new IllegalArgumentException("Unexpected SubscribeStatus enum value encountered: " + value);
        }
    }
}
