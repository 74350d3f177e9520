/*
 * Reads a SubscribeStatus from its JSON number: getIntValue takes the current numeric token and
 * SubscribeStatus.getEnum maps that code to the constant, the reverse of
 * JsonSubscribeStatusSerializer.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.profile.SubscribeStatus;

import java.io.IOException;

public class JsonSubscribeStatusDeserializer extends JsonDeserializer<SubscribeStatus> {
    @Override
    public SubscribeStatus deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return SubscribeStatus.getEnum(jp.getIntValue());
    }
}
