/*
 * Defines the contact enabled choice of a contact filter as an OData enum whose codes run from -1
 * to 1, with getValue and getEnum converting in each direction.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "ContactEnabled")
public enum ContactEnabled {
    Any(-1),
    No(0),
    Yes(1);

    private final int value;

    ContactEnabled(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Ordinals cannot be used here because Any is -1, so getEnum(-1) returns Any, getEnum(1)
     * returns Yes, and any other code throws.
     */
    public static ContactEnabled getEnum(int value) {
        switch (value) {
            case -1: return ContactEnabled.Any;
            case 0: return ContactEnabled.No;
            case 1: return ContactEnabled.Yes;
            default: throw new IllegalArgumentException("Unexpected ContactEnabled enum value encountered: " + value);
        }
    }
}
