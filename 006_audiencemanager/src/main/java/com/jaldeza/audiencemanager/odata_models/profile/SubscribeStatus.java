/*
 * Enum of a contact's subscription state, each constant carrying a fixed integer code from 1 to 3
 * that getValue returns and getEnum maps back.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(name = "SubscribeStatus", namespace = "SDL.AudienceManager.OData.Profile")
public enum SubscribeStatus {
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
     * This is the inverse of getValue. Any code outside 1 to 3, such as 0 or 4, throws
     * IllegalArgumentException instead of returning null.
     */
    public static SubscribeStatus getEnum(int value) {
        switch(value) {
            case 1:
                return SubscribeStatus.Unsubscribed;
            case 2:
                return SubscribeStatus.Subscribed;
            case 3:
                return SubscribeStatus.OptedIn;
            default:
                throw new IllegalArgumentException("Unexpected SubscribeStatus enum value encountered: " + value);
        }
    }
}
