/*
 * Enum of the four value types an ExtendedDetail can hold, with integer codes 1, 2, 4 and 8 that
 * getValue returns and getEnum maps back.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(name = "ExtendedDetailType", namespace = "SDL.AudienceManager.OData.Profile")
public enum ExtendedDetailType {
    String(1),
    Integer(2),
    Decimal(4),
    Date(8);

    private final int value;

    ExtendedDetailType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Accepts only the four listed codes. Any other code, such as 3, throws
     * IllegalArgumentException, unlike ExtendedDetail.toExtendedDetailType, which falls back to
     * String.
     */
    public static ExtendedDetailType getEnum(int value) {
        switch(value) {
            case 1:
                return ExtendedDetailType.String;
            case 2:
                return ExtendedDetailType.Integer;
            case 4:
                return ExtendedDetailType.Decimal;
            case 8:
                return ExtendedDetailType.Date;
            default:
                throw new IllegalArgumentException("Unexpected ExtendedDetailType enum value encountered: " + value);
        }
    }
}
