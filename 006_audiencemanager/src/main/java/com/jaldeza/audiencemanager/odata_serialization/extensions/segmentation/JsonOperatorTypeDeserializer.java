/*
 * Turns a JSON number into an OperatorType: the current token is read as an int and passed to
 * OperatorType.getEnum, whose result is returned.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.OperatorType;

import java.io.IOException;

public class JsonOperatorTypeDeserializer extends JsonDeserializer<OperatorType> {
    @Override
    public OperatorType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw here, before getEnum runs.
        int value = jp.getIntValue();

        return OperatorType.getEnum(value);
    }
}
