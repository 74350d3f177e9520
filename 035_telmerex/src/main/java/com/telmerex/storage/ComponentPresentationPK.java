/*
 * Composite key of a component presentation, made of the namespace, publication, component and
 * template id. The persistence provider creates it with the no-argument constructor, sets its
 * parts through the setters and reads each part through its annotated getter. Equals and hashCode
 * use all four parts, so the key can identify a row and can serve as a map key.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

/**
 * Key of a component presentation: namespace, publication, component and template id.
 */
@Embeddable
public class ComponentPresentationPK implements Serializable
{
    private static final long serialVersionUID = 1L;
    private int namespaceId;
    private int publicationId;
    private int componentId;
    private int templateId;

    /**
     * The persistence provider needs this constructor: it creates an empty key and then sets the
     * parts.
     */
    public ComponentPresentationPK()
    {
    }

    public ComponentPresentationPK(int namespaceId, int publicationId, int componentId, int templateId)
    {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.templateId = templateId;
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

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Because the exact classes are compared, an instance of a subclass never equals an
        // instance of this class, even when all ids match.
        if ((o == null) || (getClass() != o.getClass()))
        {
            return false;
        }
        ComponentPresentationPK that = (ComponentPresentationPK) o;
        return namespaceId == that.namespaceId && publicationId == that.publicationId && componentId == that.componentId && templateId == that.templateId;
    }

    @Override
    public int hashCode()
    {
        // The hash is built from the same four ids as equals, so equal keys give equal hashes. If
        // a setter changes a key after it was put in a hash-based collection, lookups then use its
        // new hash.
        return Objects.hash(namespaceId, publicationId, componentId, templateId);
    }
}
