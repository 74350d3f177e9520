/*
 * Reads an ExtendedDetailType from its JSON number: getIntValue takes the current numeric token
 * and ExtendedDetailType.getEnum maps that code to the constant, the reverse of
 * JsonExtendedDetailTypeSerializer.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailType;

import java.io.IOException;

public class JsonExtendedDetailTypeDeserializer extends JsonDeserializer<ExtendedDetailType> {
    @Override
    public ExtendedDetailType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return ExtendedDetailType.getEnum(jp.getIntValue());
    }
}
