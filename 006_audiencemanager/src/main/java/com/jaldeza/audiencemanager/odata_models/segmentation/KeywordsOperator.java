/*
 * Defines how a contact filter combines its keyword filters, Or as 0 and And as 1, with getValue
 * and getEnum converting codes.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "KeywordsOperator")
public enum KeywordsOperator {
    Or(0),
    And(1);

    private final int value;

    KeywordsOperator(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * getEnum(1) returns And; any code other than 0 or 1 throws IllegalArgumentException.
     */
    public static KeywordsOperator getEnum(int value) {
        switch (value) {
            case 0: return KeywordsOperator.Or;
            case 1: return KeywordsOperator.And;
            default: throw new IllegalArgumentException("Unexpected KeywordsOperator enum value encountered: " + value);
        }
    }
}
