/*
 * JPA entity for COMPONENT_PRES_META_DATA that records the output format and encoding of a
 * component presentation. It is keyed through ComponentPresentationMetaPK by namespace,
 * publication, component and template id. It also exposes a lazily fetched TemplateMeta, joined
 * over namespace, template id against ITEM_REFERENCE_ID, and publication. Those join columns are
 * read-only, so only the int id fields decide what is written, and setTemplateMeta never changes
 * the stored ids. getObjectSize adds the template's estimate only when templateMeta is non-null.
 */
package com.telmerex.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "COMPONENT_PRES_META_DATA")
@IdClass(ComponentPresentationMetaPK.class)
public class ComponentPresentationMeta extends BaseEntity
{
    private int namespaceId;
    private int componentId;
    private int publicationId;
    private int templateId;
    private String outputFormat;
    private String encoding;
    private TemplateMeta templateMeta;

    /**
     * This is the only constructor, so JPA or callers must fill every field through the setters.
     */
    public ComponentPresentationMeta()
    {
    }

    @Override
    @Transient
    public Object getPK()
    {
        // The argument order must match the ComponentPresentationMetaPK constructor, because the
        // four ints would compile in any order.
        return new ComponentPresentationMetaPK(namespaceId, publicationId, componentId, templateId);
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
    @Column(name = "COMPONENT_REF_ID")
    public int getComponentId()
    {
        return componentId;
    }

    public void setComponentId(int componentId)
    {
        this.componentId = componentId;
    }

    @Column(name = "COMPONENT_OUTPUT_FORMAT")
    public String getOutputFormat()
    {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat)
    {
        this.outputFormat = outputFormat;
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
    @Column(name = "COMPONENT_TEMPLATE_ID")
    public int getTemplateId()
    {
        return templateId;
    }

    public void setTemplateId(int templateId)
    {
        this.templateId = templateId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns(
                { @JoinColumn(name = "NAMESPACE_ID", referencedColumnName = "NAMESPACE_ID", insertable = false, updatable = false),
                  @JoinColumn(name = "COMPONENT_TEMPLATE_ID", referencedColumnName = "ITEM_REFERENCE_ID", insertable = false, updatable = false),
                  @JoinColumn(name = "PUBLICATION_ID", referencedColumnName = "PUBLICATION_ID", insertable = false, updatable = false) }
                )
    public TemplateMeta getTemplateMeta()
    {
        return templateMeta;
    }

    public void setTemplateMeta(TemplateMeta templateMeta)
    {
        this.templateMeta = templateMeta;
    }

    /**
     * Encoding may be null in the table, so callers must handle a missing value.
     */
    @Column(name = "ENCODING", nullable = true)
    public String getEncoding()
    {
        return encoding;
    }

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ComponentPresentationMeta{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", componentId=").append(componentId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", templateId=").append(templateId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Estimate of 8 + 4 + 8 + 8 = 28 bytes plus the template's own estimate, giving 28 when
     * templateMeta is null. On a lazy relation, calling templateMeta.getObjectSize may cause it to
     * load.
     */
    @Transient
    public int getObjectSize()
    {
        int templateMetaSize = 0;
        if (templateMeta != null)
        {
            templateMetaSize = templateMeta.getObjectSize();
        }
        return 8 +
               4 +
               8 +
               templateMetaSize +
               8;
    }
}
