/*
 * Turns a JSON number into a SubscribeStatus: the current token is read as an int and mapped
 * through SubscribeStatus.getEnum to the returned value.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.SubscribeStatus;

import java.io.IOException;

public class JsonSubscribeStatusDeserializer extends JsonDeserializer<SubscribeStatus> {
    @Override
    public SubscribeStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw at this read, so the lookup only
        // receives ints.
        int value = jp.getIntValue();

        return SubscribeStatus.getEnum(value);
    }
}
