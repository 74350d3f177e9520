/*
 * JPA entity for a row of COMPONENT_PRESENTATIONS that holds the content bytes of one component
 * rendered with one template. It is keyed by four ids through ComponentPresentationPK as its
 * @IdClass. Both constructors pass content through setContent, so the field is never null or
 * empty, and getObjectSize relies on that when it reads content.length. getPK builds a fresh key
 * object from the current field values on each call.
 */
package com.telmerex.storage;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "COMPONENT_PRESENTATIONS")
@IdClass(ComponentPresentationPK.class)
public class ComponentPresentation extends BaseEntity
{
    private int namespaceId;
    private int publicationId;
    private int componentId;
    private int templateId;
    private byte[] content;

    /**
     * Routing null through setContent gives an instance created by JPA the one-byte placeholder
     * rather than a null array.
     */
    public ComponentPresentation()
    {
        setContent(null);
    }

    public ComponentPresentation(int namespaceId, int publicationId, int componentId, int templateId, byte[] content)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.templateId = templateId;
        setContent(content);
    }

    @Override
    @Transient
    public Object getPK()
    {
        // The argument order namespace, publication, component, template must match the
        // ComponentPresentationPK constructor, because all four are ints and a swap would still
        // compile.
        return new ComponentPresentationPK(namespaceId, publicationId, componentId, templateId);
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
    @Column(name = "COMPONENT_ID")
    public int getComponentId()
    {
        return componentId;
    }

    public void setComponentId(int componentId)
    {
        this.componentId = componentId;
    }

    @Id
    @Column(name = "TEMPLATE_ID")
    public int getTemplateId()
    {
        return templateId;
    }

    public void setTemplateId(int templateId)
    {
        this.templateId = templateId;
    }

    /**
     * The length attribute sizes the mapped column at 10_000_000 bytes when the provider uses it
     * for schema generation.
     */
    @Column(name = "[CONTENT]", length = 10_000_000)
    public byte[] getContent()
    {
        return content;
    }

    /**
     * Non-empty arrays are kept by reference, not copied, so later changes to the caller's array
     * show through getContent.
     */
    public void setContent(byte[] content)
    {
        // an empty content is stored as a single zero byte
        if ((content == null) || (content.length == 0))
        {
            this.content = new byte[1];
        }
        else
        {
            this.content = content;
        }
    }

    /**
     * The content bytes are left out, which keeps log output short even for very large arrays.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ComponentPresentation{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", publicationId=").append(publicationId);
        sb.append(", componentId=").append(componentId);
        sb.append(", templateId=").append(templateId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Fixed estimate of 8 + 4 + 4 + 8 = 24 bytes plus the content length. A 100-byte content gives
     * 124, and an empty content gives 25 because of the one-byte placeholder.
     */
    @Transient
    public int getObjectSize()
    {
        return 8
               + 4
               + 4
               + 8
               + content.length;
    }
}
