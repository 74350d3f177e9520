package com.telmerex.data;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The character content of a published item (such as a page) of one publication, read as a stream of its
 * UTF-8 bytes.
 */
public class CharacterData {

    private final int namespaceId;
    private final int publicationId;
    private final int id;
    private final String content;

    public CharacterData(int namespaceId, int publicationId, int id, String content) {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.id = id;
        this.content = content;
    }

    public int getNamespaceId() {
        return namespaceId;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getId() {
        return id;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
    }
}
