/*
 * Reads an EmailType from its JSON number: getIntValue takes the current numeric token and
 * EmailType.getEnum maps that code to the constant, the reverse of JsonEmailTypeSerializer.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.profile;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.profile.EmailType;

import java.io.IOException;

public class JsonEmailTypeDeserializer extends JsonDeserializer<EmailType> {
    @Override
    public EmailType deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return EmailType.getEnum(jp.getIntValue());
    }
}
