/*
 * Turns a JSON number into a TrackingAction: the current token is read as an int and passed to
 * TrackingAction.getEnum, which supplies the returned value.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.tracking;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.tracking.TrackingAction;

import java.io.IOException;

public class JsonTrackingActionDeserializer extends JsonDeserializer<TrackingAction> {
    @Override
    public TrackingAction deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw here, before any enum lookup.
        int value = p.getIntValue();

        return TrackingAction.getEnum(value);
    }
}
