/*
 * Composite key for the stored content of a binary, with one key for each variant of a binary in a
 * publication and namespace. The persistence provider reads and writes the four parts through the
 * annotated getters and setters, and each part maps to its own column. Equals and hashCode both
 * use all four parts, so two keys built from the same values find the same row or map entry.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

/**
 * Key of a binary's content: namespace, publication, binary and variant id.
 */
@Embeddable
public class BinaryContentPK implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int namespaceId;
    private int publicationId;
    private int binaryId;
    private String variantId;

    /**
     * The persistence provider needs this no-argument constructor: it creates an empty key and
     * then fills it through the setters.
     */
    public BinaryContentPK()
    {
    }

    public BinaryContentPK(int namespaceId, int publicationId, int binaryId, String variantId)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.binaryId = binaryId;
        this.variantId = variantId;
    }

    @Id
    @Column(name = "NAMESPACE_ID")
    public int getNamespaceId()
    {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId)
    {
        this.namespaceId = namespaceId;
    }

    @Id
    @Column(name = "PUBLICATION_ID")
    public int getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(int publicationId)
    {
        this.publicationId = publicationId;
    }

    @Id
    @Column(name = "BINARY_ID")
    public int getBinaryId()
    {
        return binaryId;
    }

    public void setBinaryId(int binaryId)
    {
        this.binaryId = binaryId;
    }

    @Id
    @Column(name = "VARIANT_ID")
    public String getVariantId()
    {
        return variantId;
    }

    public void setVariantId(String variantId)
    {
        this.variantId = variantId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }
        BinaryContentPK that = (BinaryContentPK) o;
        // The variant is compared with Objects.equals, so two keys with equal ids and a null
        // variant on both sides are equal.
        return namespaceId == that.namespaceId && publicationId == that.publicationId && binaryId == that.binaryId && Objects.equals(variantId, that.variantId);
    }

    @Override
    public int hashCode()
    {
        // The hash uses the same four values that equals compares, so equal keys hash alike. If a
        // setter changes a part while the key is in a hash set or map, its hash changes too.
        return Objects.hash(namespaceId, publicationId, binaryId, variantId);
    }
}
