/*
 * Defines the comparison an extended detail filter applies to its field as an OData enum whose
 * codes start at 1, not 0, and run to 8, with getValue and getEnum converting between codes and
 * constants.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.jaldeza.odata.api.edm.annotations.EdmEnum;

@EdmEnum(namespace = "SDL.AudienceManager.OData.Segmentation", name = "OperatorType")
public enum OperatorType {
    Equals(1),
    LessThan(2),
    LessThanOrEquals(3),
    GreaterThan(4),
    GreaterThanOrEquals(5),
    NotEquals(6),
    StartsWith(7),
    IsNull(8);

    private final int value;

    OperatorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Because the codes begin at 1, getEnum(0) throws IllegalArgumentException while getEnum(7)
     * returns StartsWith; codes above 8 also throw.
     */
    public static OperatorType getEnum(int value) {
        switch (value) {
            case 1: return OperatorType.Equals;
            case 2: return OperatorType.LessThan;
            case 3: return OperatorType.LessThanOrEquals;
            case 4: return OperatorType.GreaterThan;
            case 5: return OperatorType.GreaterThanOrEquals;
            case 6: return OperatorType.NotEquals;
            case 7: return OperatorType.StartsWith;
            case 8: return OperatorType.IsNull;
            default: throw new IllegalArgumentException("Unexpected OperatorType enum value encountered: " + value);
        }
    }
}
