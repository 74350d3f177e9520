/*
 * Turns the current JSON string token into a ZonedDateTime with ZonedDateTime.parse, keeping the
 * offset the text carries.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.ZonedDateTime;

/**
 * Reads the ISO-8601 text that JsonZonedDateTimeSerializer writes.
 */
public class JsonZonedDateTimeDeserializer extends JsonDeserializer<ZonedDateTime> {
    @Override
    public ZonedDateTime deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // "2020-01-31T10:15:30+01:00" comes back at +01:00; text that parse cannot read throws
        // DateTimeParseException, not IOException.
        return ZonedDateTime.parse(jp.getText());
    }
}
