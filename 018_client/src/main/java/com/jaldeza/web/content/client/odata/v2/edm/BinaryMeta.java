/*
 * Maps the "Binary" entity of the Telmerex.ContentDelivery namespace, served from the "Binaries"
 * set, onto a plain serializable bean whose annotated fields receive the properties of the same
 * names. Binary variants come through a navigation property. Equality and hashing use only the
 * four scalar fields, so two instances that differ only in their variants count as equal.
 */
package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "Binary", key = "binaryId")
@EdmEntitySet(name = "Binaries")
public class BinaryMeta implements Serializable {

    @EdmProperty(name = "NamespaceId", nullable = false)
    private int namespaceId;

    @EdmProperty(name = "BinaryId", nullable = false)
    private int binaryId;

    @EdmProperty(name = "PublicationId")
    private int publicationId;

    @EdmProperty(name = "Type")
    private String type;

    /**
     * Marked nullable, so the list is null when variants were not expanded or returned; it is left
     * out of equals and hashCode.
     */
    @EdmNavigationProperty(name = "BinaryVariants", nullable = true)
    private List<BinaryVariant> binaryVariants;

    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    public int getBinaryId() {
        return binaryId;
    }

    public void setBinaryId(int binaryId) {
        this.binaryId = binaryId;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BinaryVariant> getBinaryVariants() {
        return binaryVariants;
    }

    public void setBinaryVariants(List<BinaryVariant> binaryVariants) {
        this.binaryVariants = binaryVariants;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BinaryMeta that = (BinaryMeta) o;

        if (binaryId != that.binaryId) {
            return false;
        }
        if (namespaceId != that.namespaceId) {
            return false;
        }
        if (publicationId != that.publicationId) {
            return false;
        }
        // Null-safe comparison: two null types are equal, and a null type never equals a non-null
        // one.
        if (type != null ? !type.equals(that.type) : that.type != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Same fields as equals, folded with the multiplier 31; for example binaryId 1,
        // namespaceId 2, publicationId 3 and a null type give 1, then 33, then 1026, then 31806.
        result = binaryId;
        result = 31 * result + namespaceId;
        result = 31 * result + publicationId;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
