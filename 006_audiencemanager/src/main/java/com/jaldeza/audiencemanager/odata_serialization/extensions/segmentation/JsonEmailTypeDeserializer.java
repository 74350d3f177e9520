/*
 * Turns a JSON number into an EmailType: the current token is read as an int and mapped through
 * EmailType.getEnum to the returned value.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.EmailType;

import java.io.IOException;

public class JsonEmailTypeDeserializer extends JsonDeserializer<EmailType> {
    @Override
    public EmailType deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw here, so getEnum only sees ints.
        int value = p.getIntValue();

        return EmailType.getEnum(value);
    }
}
