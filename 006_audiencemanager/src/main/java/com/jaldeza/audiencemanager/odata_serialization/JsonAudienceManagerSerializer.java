package com.jaldeza.audiencemanager.odata_serialization;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

/**
 * JSON form of the audience management OData models: the properties of their getters, enums as their
 * integer codes and dates as ISO-8601 text, as the models' annotations say. Properties it doesn't
 * know are skipped when reading.
 */
public class JsonAudienceManagerSerializer<T> {

    private final ObjectMapper mapper = new ObjectMapper()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public JsonAudienceManagerSerializer() {
        this(false);
    }

    public JsonAudienceManagerSerializer(boolean prettyPrinted) {
        mapper.configure(SerializationFeature.INDENT_OUTPUT, prettyPrinted);
    }

    public String serialize(T value) throws JsonProcessingException {
        return mapper.writeValueAsString(value);
    }

    public T deserialize(String json, Class<T> type) throws IOException {
        return mapper.readValue(json, type);
    }
}
