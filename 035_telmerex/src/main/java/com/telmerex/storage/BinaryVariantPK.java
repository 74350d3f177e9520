/*
 * Embeddable composite key that identifies one binary variant by namespace, publication, binary id
 * and a variant id string. JPA maps its four properties through the @Column annotations on the
 * getters. equals and hashCode compare the raw variantId, not the value from
 * getNormalizedVariantId. The normalized form is derived on each call and is never stored.
 */
package com.telmerex.storage;

import com.telmerex.util.BinaryVariantUtils;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

@Embeddable
public class BinaryVariantPK implements Serializable
{
    private static final long serialVersionUID = -5909243608496456660L;
    /**
     * Together with the three other key fields, this forms the full key; no single field
     * identifies a variant on its own.
     */
    private int namespaceId;
    private int publicationId;
    private int binaryId;
    private String variantId;
    
    public final static String DEFAULT_VARIANT_ID_VALUE = "[#def#]";

    /**
     * JPA needs this no-argument constructor to instantiate the embeddable; it leaves variantId
     * null and all ints zero.
     */
    public BinaryVariantPK()
    {
    }

    /**
     * Stores variantId as given, without normalizing it, so two keys built from differently
     * spelled variant ids are unequal.
     */
    public BinaryVariantPK(int namespaceId, int publicationId, int binaryId, String variantId)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.binaryId = binaryId;
        this.variantId = variantId;
    }

    @Column(name = "NAMESPACE_ID")
    public int getNamespaceId()
    {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId)
    {
        this.namespaceId = namespaceId;
    }

    @Column(name = "PUBLICATION_ID")
    public int getPublicationId()
    {
        return publicationId;
    }

    public void setPublicationId(int publicationId)
    {
        this.publicationId = publicationId;
    }

    @Column(name = "BINARY_ID")
    public int getBinaryId()
    {
        return binaryId;
    }

    public void setBinaryId(int binaryId)
    {
        this.binaryId = binaryId;
    }

    @Column(name = "VARIANT_ID")
    public String getVariantId()
    {
        return variantId;
    }

    public void setVariantId(String variantId)
    {
        this.variantId = variantId;
    }

    @Transient
    public String getNormalizedVariantId()
    {
        return BinaryVariantUtils.normalizeVariantId(variantId);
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
        BinaryVariantPK that = (BinaryVariantPK) o;
        // Objects.equals lets two keys whose variantId is null compare equal instead of throwing.
        return namespaceId == that.namespaceId && publicationId == that.publicationId && binaryId == that.binaryId && Objects.equals(variantId, that.variantId);
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields equals compares, so equal keys hash alike, as hash-based maps
        // and persistence contexts require.
        return Objects.hash(namespaceId, publicationId, binaryId, variantId);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("BinaryVariantPK{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", binaryId=").append(binaryId);
        sb.append(", variantId='").append(variantId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
