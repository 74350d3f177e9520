package com.jaldeza.web.broker.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The JSON form of the content model that the content service sends and takes.
 */
public final class ContentSerializationUtil {

    /**
     * Reads and writes the model classes by their fields; dates as {@code yyyy-MM-dd HH:mm:ss.SSS}, the
     * form that {@link com.telmerex.meta.CustomMeta} reads back.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSS").create();

    private ContentSerializationUtil() {
    }

    /**
     * Escapes JSON text so that it can stand inside a JSON string literal: backslashes and double quotes
     * get a backslash.
     */
    public static String escapeDoubleQuotes(String json) {
        return json.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
