/*
 * Composite key of a page's content, made of the namespace, publication and page id, each mapped
 * to its own column. The persistence provider builds the key with the empty constructor and the
 * setters. Equals and hashCode compare all three ids, so equal keys find the same row and the same
 * map entry.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

/**
 * Key of a page's content: namespace, publication and page id.
 */
@Embeddable
public class PageContentPK implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int namespaceId;
    private int publicationId;
    private int pageId;

    /**
     * The persistence provider requires this constructor. All three ids stay at zero until the
     * setters run.
     */
    public PageContentPK()
    {
    }

    public PageContentPK(int namespaceId, int publicationId, int pageId)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.pageId = pageId;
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
    @Column(name = "PAGE_ID")
    public int getPageId()
    {
        return pageId;
    }

    public void setPageId(int pageId)
    {
        this.pageId = pageId;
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
        PageContentPK that = (PageContentPK) o;
        // All three ids must match, so two keys that differ only in the namespace are different
        // keys, as are keys for the same page id in two publications.
        return namespaceId == that.namespaceId && publicationId == that.publicationId && pageId == that.pageId;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(namespaceId, publicationId, pageId);
    }
}
