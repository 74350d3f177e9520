/*
 * Converts a string-to-string metadata map to and from JSON text through one shared Gson instance,
 * which is exposed via an eagerly created singleton.
 */
package com.jaldeza.web.experience.util;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Serialization utilities.
 *
 */
public class SerializationUtil {

    private static final SerializationUtil INSTANCE = new SerializationUtil();

    private static final Gson GSON = new GsonBuilder().create();

    /**
     * The anonymous TypeToken subclass keeps the generic Map<String, String> type, so Gson builds
     * a map with string values instead of inferring the value types.
     */
    private static final Type METADATA_MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();

    private SerializationUtil() {
    }

    public static SerializationUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, String> deserializeMetaDataMap(String serializedMetadata) {
        return GSON.fromJson(serializedMetadata, METADATA_MAP_TYPE);
    }

    public String serializeMetaDataMap(Map<String, String> metadata) {
        return GSON.toJson(metadata);
    }
}
