/*
 * Turns a JSON number into a ContactEnabled: the current token is read as an int and handed to
 * ContactEnabled.getEnum, whose result is returned.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactEnabled;

import java.io.IOException;

public class JsonContactEnabledDeserializer extends JsonDeserializer<ContactEnabled> {
    @Override
    public ContactEnabled deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // A token that is not numeric makes Jackson throw at this read, before any enum lookup
        // happens.
        int value = jp.getIntValue();

        return ContactEnabled.getEnum(value);
    }
}
