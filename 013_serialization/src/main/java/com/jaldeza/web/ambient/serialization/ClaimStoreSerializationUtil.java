package com.jaldeza.web.ambient.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telmerex.ambientdata.claimstore.ClaimStore;

import java.util.List;

public final class ClaimStoreSerializationUtil {

    public static final Gson GSON = new GsonBuilder().create();

    public static final String SERIALIZING_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    private final ClaimStoreSerializer claimStoreSerializer;

    public ClaimStoreSerializationUtil(ClaimStoreSerializer claimStoreSerializer) {
        this.claimStoreSerializer = claimStoreSerializer;
    }

    /**
     * Serializes claim store into string by given initialized claim store serializer
     *
     * @param claimStore - claim store instance to serialize
     * @return String - serialized Json string representing claim store instance
     */
    public String serializeClaimStore(ClaimStore claimStore) {
        return serializeClaimStore(claimStore, true);
    }

    /**
     * Serializes claim store into string by given initialized claim store serializer
     *
     * @param claimStore - claim store instance to serialize
     * @param escapeQuotes - should double quotes be escaped
     * @return String - serialized Json string representing claim store instance
     */
    public String serializeClaimStore(ClaimStore claimStore, boolean escapeQuotes) {

        verifySerializer(claimStoreSerializer);

        if (escapeQuotes) {
            return escapeDoubleQuotes(claimStoreSerializer.serialize(claimStore).getSerializedContent());
        } else {
            return claimStoreSerializer.serialize(claimStore).getSerializedContent();
        }

    }

    /**
     * Deserializes claim store by given initialized claim store serializer and provided class which should be deserialized from JSON
     *
     * @param serializedClaimStore - string incapsulating JSON of serialized claimstore
     * @param classToDeserialize - class of the claim store object which is deserialized from JSON
     * @return ClaimStore - deserialized claim store object
     * @throws ClassNotFoundException - In case there is no provided class in class path
     */
    public ClaimStore deserializeClaimStore(String serializedClaimStore, Class classToDeserialize) throws ClassNotFoundException {

        verifySerializer(claimStoreSerializer);
        return claimStoreSerializer.deserialize(new ClaimStoreDto(classToDeserialize, serializedClaimStore));
    }

    private void verifySerializer(Object serializer) {
        if (serializer == null) {
            throw new IllegalArgumentException("Initialize serializer first and then execute serialization/deserialization");
        }
    }

    /**
     * Serializes list of string into string
     * @param strings - list of strings to serialize
     * @return string - serialized list of strings
     */
    public String serializeStringList(List<String> strings) {
        return GSON.toJson(strings);
    }

    /**
     * Deserializes list of string from string
     * @param serializedStrings - serialized list of strings
     * @return list of strings
     */
    public List<String>  deserializeStringList(String serializedStrings) {
        return GSON.fromJson(serializedStrings, new TypeToken<List<String>>(){}.getType());
    }

    public static String escapeDoubleQuotes(String source) {
        return source
                .replaceAll("\\\\", "\\\\\\\\")
                .replaceAll("\"", "\\\\\"");
    }

}
