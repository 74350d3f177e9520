package com.telmerex.util;

import java.io.Serializable;
import java.text.ParseException;

/**
 * A content-management URI of the form {@code <namespace>:<publication>-<item>[-<type>[-<version>]]},
 * for example {@code tcm:5-123-64}. Without a type the item is a component (type 16).
 */
public class CMURI implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The item type of a URI that names none: a component.
     */
    public static final int DEFAULT_ITEM_TYPE = 16;

    private String namespace;
    private int publicationId;
    private int itemId;
    private int itemType;
    private int version;

    public CMURI(String namespace, int publicationId, int itemId, int itemType, int version) {
        this.namespace = namespace;
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
        this.version = version;
    }

    /**
     * Parses a URI.
     *
     * @throws ParseException when the value is null or not of the URI form
     */
    public CMURI(String uri) throws ParseException {
        if (uri == null) {
            throw new ParseException("No URI given", 0);
        }
        String value = uri.trim();
        int colon = value.indexOf(':');
        if (colon <= 0) {
            throw new ParseException("No namespace in URI '" + uri + "'", 0);
        }
        String[] parts = value.substring(colon + 1).split("-", -1);
        if (parts.length < 2 || parts.length > 4) {
            throw new ParseException("URI '" + uri + "' must have two to four parts", colon + 1);
        }
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                numbers[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                throw new ParseException("Part '" + parts[i] + "' of URI '" + uri + "' is not a number", colon + 1);
            }
        }
        this.namespace = value.substring(0, colon);
        this.publicationId = numbers[0];
        this.itemId = numbers[1];
        this.itemType = numbers.length > 2 ? numbers[2] : DEFAULT_ITEM_TYPE;
        this.version = numbers.length > 3 ? numbers[3] : 0;
    }

    public String getNamespace() {
        return namespace;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The type is written when it is not the default or a version follows; the version when it is
     * above 0. So "tcm:5-123-16" reads back as "tcm:5-123".
     */
    @Override
    public String toString() {
        StringBuilder uri = new StringBuilder();
        uri.append(namespace).append(':').append(publicationId).append('-').append(itemId);
        if (itemType != DEFAULT_ITEM_TYPE || version > 0) {
            uri.append('-').append(itemType);
        }
        if (version > 0) {
            uri.append('-').append(version);
        }
        return uri.toString();
    }

    /**
     * Two URIs are equal when namespace, publication, item and type agree; the version is not
     * compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CMURI)) {
            return false;
        }
        CMURI uri = (CMURI) other;
        return publicationId == uri.publicationId && itemId == uri.itemId && itemType == uri.itemType
                && StringUtils.stringEquals(namespace, uri.namespace);
    }

    @Override
    public int hashCode() {
        return (31 * (31 * publicationId + itemId) + itemType) * 31 + (namespace == null ? 0 : namespace.hashCode());
    }
}
