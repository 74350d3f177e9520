/*
 * Gives each tracked mailing action a fixed code: 1 for Open, 2 for Link and 3 for Binary.
 * getValue and getEnum convert between a constant and its code, and the annotated Jackson classes
 * handle the JSON form.
 */
package com.jaldeza.audiencemanager.odata_models.tracking;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.extensions.tracking.JsonTrackingActionDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.tracking.JsonTrackingActionSerializer;

/**
 * What a visitor did with a mailing: opened it, followed a link or downloaded a binary. In JSON an
 * action is its code.
 */
@JsonSerialize(using = JsonTrackingActionSerializer.class)
@JsonDeserialize(using = JsonTrackingActionDeserializer.class)
public enum TrackingAction {
    Open(1),
    Link(2),
    Binary(3);

    private final int value;

    TrackingAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Inverse of getValue, so getEnum(2) returns Link. Any other code, 0 included, throws
     * IllegalArgumentException, and a new constant needs a case here as well as its value.
     */
    public static TrackingAction getEnum(int value) {
        switch (value) {
            case 1:
                return TrackingAction.Open;
            case 2:
                return TrackingAction.Link;
            case 3:
                return TrackingAction.Binary;
            default:
                throw new IllegalArgumentException("Unexpected TrackingAction enum value encountered: " + value);
        }
    }
}
