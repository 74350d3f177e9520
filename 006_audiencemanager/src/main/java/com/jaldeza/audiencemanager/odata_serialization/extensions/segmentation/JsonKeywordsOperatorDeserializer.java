/*
 * Turns a JSON number into a KeywordsOperator: the current token is read as an int and passed to
 * KeywordsOperator.getEnum, which supplies the returned value.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordsOperator;

import java.io.IOException;

public class JsonKeywordsOperatorDeserializer extends JsonDeserializer<KeywordsOperator> {
    @Override
    public KeywordsOperator deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw at this read, before the enum lookup.
        int value = jp.getIntValue();

        return KeywordsOperator.getEnum(value);
    }
}
