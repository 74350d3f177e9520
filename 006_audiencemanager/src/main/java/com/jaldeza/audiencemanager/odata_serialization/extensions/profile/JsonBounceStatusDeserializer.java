/*
 * Reads a BounceStatus from its JSON number: getIntValue takes the current numeric token and
 * BounceStatus.getEnum maps that code to the constant, the reverse of JsonBounceStatusSerializer.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.profile.BounceStatus;

import java.io.IOException;

public class JsonBounceStatusDeserializer extends JsonDeserializer<BounceStatus> {
    @Override
    public BounceStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return BounceStatus.getEnum(jp.getIntValue());
    }
}
