/*
 * Enum of a contact's email format, each constant carrying a fixed integer code from 1 to 3 that
 * getValue returns and getEnum maps back.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(name = "EmailType", namespace = "SDL.AudienceManager.OData.Profile")
public enum EmailType {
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
     * This is the inverse of getValue. Any code outside 1 to 3, such as 0 or 4, throws
     * IllegalArgumentException instead of returning null.
     */
    public static EmailType getEnum(int value) {
        switch(value) {
            case 1:
                return EmailType.Html;
            case 2:
                return EmailType.Text;
            case 3:
                return EmailType.MultiPart;
            default:
                throw new IllegalArgumentException("Unexpected EmailType enum value encountered: " + value);
        }
    }
}
