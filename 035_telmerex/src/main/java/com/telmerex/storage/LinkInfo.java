/*
 * Maps one LINK_INFO row, which records the URL for a component shown on a page through a
 * component template at a given position. Six columns form the key, so the same component on one
 * page is stored once for each template and position pair. Template priority and URL are plain
 * data columns. getPK wraps the six key values in a LinkInfoPK, the class named in @IdClass.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "LINK_INFO")
@IdClass(LinkInfoPK.class)
public class LinkInfo extends BaseEntity {

    private int namespaceId;
    private int publicationId;
    private int pageId;
    private int componentId;
    private int templateId;
    private int componentPosition;
    private int templatePriority;
    private String url;

    public LinkInfo() {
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

    /**
     * Not part of the key, so two rows that differ only in priority would collide on the same key.
     */
    @Column(name = "COMPONENT_TEMPLATE_PRIORITY")
    public int getTemplatePriority() {
        return templatePriority;
    }

    public void setTemplatePriority(int templatePriority) {
        this.templatePriority = templatePriority;
    }

    @Column(name = "URL")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    @Transient
    public int getObjectSize() {
        // A fixed 40 plus the URL string; templatePriority is covered by the fixed part rather
        // than added separately.
        return 40
                + ObjectSize.sizeofString(url);
    }

    @Transient
    @Override
    public Object getPK() {
        // Argument order must follow the LinkInfoPK constructor: namespace, publication, page,
        // component, template, then position.
        return new LinkInfoPK(namespaceId, publicationId, pageId, componentId, templateId, componentPosition);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LinkInfo{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", pageId=").append(pageId);
        sb.append(", componentId=").append(componentId);
        sb.append(", templateId=").append(templateId);
        sb.append(", componentPosition=").append(componentPosition);
        sb.append(", templatePriority=").append(templatePriority);
        sb.append(", url='").append(url).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
