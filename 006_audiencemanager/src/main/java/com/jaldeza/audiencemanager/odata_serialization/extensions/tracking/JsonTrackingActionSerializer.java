/*
 * Writes a TrackingAction as its integer code, the number JsonTrackingActionDeserializer turns
 * back into the enum through getEnum.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.tracking;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.jaldeza.audiencemanager.odata_models.tracking.TrackingAction;

import java.io.IOException;

public class JsonTrackingActionSerializer extends JsonSerializer<TrackingAction> {
    @Override
    public void serialize(TrackingAction trackingAction, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // The code goes out as a plain JSON number, matching the getIntValue read on the other
        // side.
        jgen.writeNumber(trackingAction.getValue());
    }
}
