/*
 * Composite key of an item's metadata, made of the namespace, publication and item id; the item id
 * maps to the ITEM_REFERENCE_ID column. The persistence provider creates the key through the empty
 * constructor and sets each part through the setters. Equals and hashCode both compare all three
 * ids.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

/**
 * Key of an item's metadata: namespace, publication and item id.
 */
@Embeddable
public class ItemMetaPK implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int namespaceId;
    private int publicationId;
    private int itemId;

    public ItemMetaPK()
    {
    }

    public ItemMetaPK(int namespaceId, int publicationId, int itemId)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.itemId = itemId;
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
    @Column(name = "ITEM_REFERENCE_ID")
    public int getItemId()
    {
        return itemId;
    }

    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Null is never equal, and neither is an object of any other class, subclasses included.
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }
        ItemMetaPK that = (ItemMetaPK) o;
        return namespaceId == that.namespaceId && publicationId == that.publicationId && itemId == that.itemId;
    }

    @Override
    public int hashCode()
    {
        // The hash uses the same three ids as equals. For example, two keys built as (1, 2, 3) are
        // equal and hash alike, while (1, 3, 2) is a different key.
        return Objects.hash(namespaceId, publicationId, itemId);
    }
}
