/*
 * Composite key class named by ComponentPresentationMeta's @IdClass. It repeats that entity's four
 * @Id properties with the same names and columns, as the @IdClass mapping requires. Equality and
 * hashing use all four ints, and the fixed serialVersionUID keeps serialized keys compatible.
 */
package com.telmerex.storage;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Id;

@Embeddable
public class ComponentPresentationMetaPK implements Serializable
{
    private static final long serialVersionUID = -7557173595138299461L;
    private int namespaceId;
    private int publicationId;
    private int componentId;
    private int templateId;

    /**
     * JPA creates key instances reflectively through this no-argument constructor.
     */
    public ComponentPresentationMetaPK()
    {
    }

    /**
     * The parameter order namespace, publication, component, template is the order that
     * ComponentPresentationMeta.getPK passes.
     */
    public ComponentPresentationMetaPK(int namespaceId, int publicationId, int componentId, int templateId)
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

    /**
     * COMPONENT_REF_ID, not COMPONENT_ID, matches the column that the entity's component id getter
     * maps.
     */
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
        ComponentPresentationMetaPK that = (ComponentPresentationMetaPK) o;
        // All four fields are primitives, so == is enough, and only the argument itself needs the
        // null check above.
        return namespaceId == that.namespaceId && publicationId == that.publicationId && componentId == that.componentId && templateId == that.templateId;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same four fields that equals compares, keeping the hash consistent with
        // equality.
        return Objects.hash(namespaceId, publicationId, componentId, templateId);
    }
}
