package com.jaldeza.web.ambient.serialization;

/**
 * A serialized claim store: the name of its class and its JSON.
 */
public class ClaimStoreDto {

    private final String classToSerialize;
    private final String serializedContent;

    public ClaimStoreDto(Class<?> classToSerialize, String serializedContent) {
        this.classToSerialize = classToSerialize.getName();
        this.serializedContent = serializedContent;
    }

    /**
     * @throws ClassNotFoundException when the claim store's class is not on the class path
     */
    public Class<?> getClassToSerialize() throws ClassNotFoundException {
        return Class.forName(classToSerialize);
    }

    public String getSerializedContent() {
        return serializedContent;
    }
}
