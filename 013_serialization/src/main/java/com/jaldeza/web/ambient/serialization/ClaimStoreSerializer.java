/*
 * Converts a claim store to JSON and back with one Gson, built in an instance initializer, that
 * writes dates in a millisecond pattern, leaves HTML characters unescaped and sends every Map<URI,
 * Object> field through ObjectSerializationAdapter. serialize stores the runtime class beside the
 * JSON so that deserialize can rebuild that exact class.
 */
package com.jaldeza.web.ambient.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telmerex.ambientdata.claimstore.ClaimStore;

import java.net.URI;
import java.util.Map;

public class ClaimStoreSerializer {

    private static final String SERIALIZING_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private final Gson gson;

    {
        gson = new GsonBuilder()
                .setDateFormat(SERIALIZING_DATE_FORMAT)
                .disableHtmlEscaping()
                .registerTypeAdapter(new TypeToken<Map<URI, Object>>() { }.getType(), new ObjectSerializationAdapter())
                .create();
    }

    public ClaimStoreDto serialize(ClaimStore claimStore) {
        return new ClaimStoreDto(claimStore.getClass(), gson.toJson(claimStore));
    }

    public ClaimStore deserialize(ClaimStoreDto claimStoreDto) throws ClassNotFoundException {
        return (ClaimStore) gson.fromJson(claimStoreDto.getSerializedContent(), claimStoreDto.getClassToSerialize());
    }
}
