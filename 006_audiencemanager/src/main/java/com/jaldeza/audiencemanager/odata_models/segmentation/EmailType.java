/*
 * Defines the email format an outbound email filter can require as an OData enum with integer
 * codes 0 to 3, converted by getValue and getEnum.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "EmailType")
public enum EmailType {
    Any(0),
    Html(1),
    Text(2),
    MultiPart(3);

    private final int value;

    EmailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each code maps to one constant, so getEnum(3) returns MultiPart; any code not in 0 to 3
     * throws IllegalArgumentException.
     */
    public static EmailType getEnum(int value) {
        switch (value) {
            case 0: return Any;
            case 1: return Html;
            case 2: return Text;
            case 3: return MultiPart;
            default: throw new IllegalArgumentException("Unexpected EmailType enum value encountered: " + value);
        }
    }
}
