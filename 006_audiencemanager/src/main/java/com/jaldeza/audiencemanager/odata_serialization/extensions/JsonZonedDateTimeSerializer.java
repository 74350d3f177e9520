/*
 * Writes a ZonedDateTime as one JSON string in ISO_OFFSET_DATE_TIME form, which
 * JsonZonedDateTimeDeserializer parses back.
 */
package com.jaldeza.audiencemanager.odata_serialization.extensions;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Writes a date as ISO-8601 text with its offset, for example "2020-01-31T10:15:30Z".
 */
public class JsonZonedDateTimeSerializer extends JsonSerializer<ZonedDateTime> {
    @Override
    public void serialize(ZonedDateTime dateTime, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // Only the offset is written, not a region id, so a value in a named zone comes back with
        // a fixed offset and the same instant.
        jgen.writeString(dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
    }
}
