/*
 * Holds a fixed triple of publication id, item id and item type. The string constructor parses the
 * text form that toString writes, and equals and hashCode use the same three fields, so a parsed
 * URI matches one built from the same numbers.
 */
package com.jaldeza.audiencemanager;

/**
 * A TCM URI: tcm:publicationId-itemId-itemType, written with the item type's code.
 */
public class TcmUri {

    private final int publicationId;

    private final int itemId;

    private final ItemType itemType;

    public TcmUri(int publicationId, int itemId, ItemType itemType) {
        this.publicationId = publicationId;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    /**
     * Reads "tcm:P-I-T", or "tcm:P-I" for a component.
     */
    public TcmUri(String uri) throws IllegalTcmUriException {
        if (uri == null || !uri.trim().startsWith("tcm:")) {
            throw new IllegalTcmUriException(uri + " is not a valid tcmuri");
        }
        // Trimming before both the prefix check and the cut keeps outer spaces away from parseInt;
        // "tcm:1-201" splits into "1" and "201".
        String[] parts = uri.trim().substring(4).split("-");
        if (parts.length != 2 && parts.length != 3) {
            throw new IllegalTcmUriException(uri + " is not a valid tcmuri");
        }
        try {
            this.publicationId = Integer.parseInt(parts[0]);
            this.itemId = Integer.parseInt(parts[1]);
            // Two parts mean a component, so "tcm:1-201" becomes publication 1, item 201,
            // Component, and toString then writes "tcm:1-201-16".
            this.itemType = (parts.length == 2) ? ItemType.Component : ItemType.getEnum(Integer.parseInt(parts[2]));
        } catch (IllegalArgumentException e) {
            throw new IllegalTcmUriException(uri + " is not a valid tcmuri", e);
        }
    }

    /**
     * "tcm:0-0-0".
     */
    public static TcmUri getNullUri() {
        return new TcmUri(0, 0, ItemType.None);
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getItemId() {
        return itemId;
    }

    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "tcm:" + publicationId + "-" + itemId + "-" + itemType.getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TcmUri)) {
            return false;
        }
        TcmUri uri = (TcmUri) other;
        return uri.publicationId == publicationId && uri.itemId == itemId && uri.itemType == itemType;
    }

    @Override
    public int hashCode() {
        // Sum of the three numbers, for example 1 + 101 + 64 = 166 for tcm:1-101-64; equal URIs
        // have equal fields and so equal sums.
        return publicationId + itemId + itemType.getValue();
    }
}
