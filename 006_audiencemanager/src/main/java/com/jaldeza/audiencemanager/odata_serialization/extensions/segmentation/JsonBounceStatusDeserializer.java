/*
 * Turns a JSON number into a BounceStatus: the parser's current token is read as an int and passed
 * to BounceStatus.getEnum, whose result is returned.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus;

import java.io.IOException;

public class JsonBounceStatusDeserializer extends JsonDeserializer<BounceStatus> {
    @Override
    public BounceStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw here, before getEnum is reached.
        int value = jp.getIntValue();

        return BounceStatus.getEnum(value);
    }
}
