/*
 * Maps PAGE_CONTENT rows holding a page's rendered content and its character set, keyed by
 * namespace, publication and page id through PageContentPK. The content setter replaces empty
 * input with a single space, and the constructor goes through it, so content is never null even on
 * a new instance. getObjectSize estimates memory from a fixed part plus the content string.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;
import com.telmerex.util.StringUtils;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * PageContent.
 */
@Entity
@IdClass(PageContentPK.class)
@Table(name = "PAGE_CONTENT")
public class PageContent extends BaseEntity {

    private int namespaceId;
    private int publicationId;
    private int pageId;
    private String content;
    private String charSet;

    public PageContent() {
        // Routing null through setContent means a fresh instance already holds a single space
        // rather than null.
        setContent(null);
    }

    @Id
    @Column(name = "NAMESPACE_ID")
    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Id
    @Column(name = "PUBLICATION_ID")
    public int getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    @Id
    @Column(name = "PAGE_ID")
    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    /**
     * The length of 10000000 lets the mapped column hold very large page bodies.
     */
    @Column(name = "[CONTENT]", length = 10000000)
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Whatever StringUtils.isEmpty accepts is stored as one space, so a caller that sets null
        // reads back " " and not its own value.
        if (StringUtils.isEmpty(content)) {
            this.content = " "; // just one space to make sure it is not null.
        } else {
            this.content = content;
        }
    }

    @Column(name = "CHARSET")
    public String getCharSet() {
        return charSet;
    }

    public void setCharSet(final String charSet) {
        this.charSet = charSet;
    }

    @Transient
    @Override
    public Object getPK() {
        // Builds a new key each call, in namespace, publication, page order.
        return new PageContentPK(namespaceId, publicationId, pageId);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PageContent{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", pageId=").append(pageId);
        // The full content is printed, so the string can be as large as the page itself.
        sb.append(", content='").append(content).append('\'');
        sb.append(", charSet='").append(charSet).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Transient
    public int getObjectSize() {
        // A fixed 20 plus the content size; charSet is not counted.
        return 20
                + ObjectSize.sizeofString(content);
    }
}
