/*
 * Holds the six-part composite key of LINK_INFO rows for JPA, with the same column mappings as the
 * matching getters in LinkInfo. equals and hashCode both use all six ints, so two keys are equal
 * exactly when every part matches, and equal keys always hash alike. It is Serializable with a
 * fixed serialVersionUID so key instances can be serialized.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

@Embeddable
public class LinkInfoPK implements Serializable {

    private static final long serialVersionUID = 8748291285213566872L;

    private int namespaceId;
    private int publicationId;
    private int pageId;
    private int componentId;
    private int templateId;
    private int componentPosition;

    public LinkInfoPK() {
        // Required for JPA to work correctly.
    }

    /**
     * The first parameter fills namespaceId; the order here is the order LinkInfo.getPK passes its
     * fields.
     */
    public LinkInfoPK(int nameSpaceId, int publicationId, int pageId, int componentId, int templateId, int componentPosition) {
        this.namespaceId = nameSpaceId;
        this.publicationId = publicationId;
        this.pageId = pageId;
        this.componentId = componentId;
        this.templateId = templateId;
        this.componentPosition = componentPosition;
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

    @Id
    @Column(name = "COMPONENT_ID")
    public int getComponentId() {
        return componentId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    @Id
    @Column(name = "COMPONENT_TEMPLATE_ID")
    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }


    @Id
    @Column(name = "COMPONENT_POSITION")
    public int getComponentPosition() {
        return componentPosition;
    }

    public void setComponentPosition(int componentPosition) {
        this.componentPosition = componentPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes, rather than using instanceof, means an instance of a subclass never
        // equals a plain LinkInfoPK even with identical values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LinkInfoPK that = (LinkInfoPK) o;
        return namespaceId == that.namespaceId &&
                publicationId == that.publicationId &&
                pageId == that.pageId &&
                componentId == that.componentId &&
                templateId == that.templateId &&
                componentPosition == that.componentPosition;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields equals compares, so keys behave consistently as hash map or
        // set entries.
        return Objects.hash(namespaceId, publicationId, pageId, componentId, templateId, componentPosition);
    }
}
