/*
 * Maps one component shown with one template in one publication, keyed by all three ids. It is
 * Serializable, so ContentClient caches it, and its three getters give back the key parts.
 */
package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * A component presentation of the content service (OData v2): a component shown with a template.
 */
@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "ComponentPresentation",
        key = {"PublicationId", "ComponentId", "TemplateId"})
@EdmEntitySet(name = "ComponentPresentations")
public class ComponentPresentation implements Serializable {

    private static final long serialVersionUID = 1L;

    @EdmProperty(name = "PublicationId", nullable = false)
    private int publicationId;

    @EdmProperty(name = "ComponentId", nullable = false)
    private int componentId;

    @EdmProperty(name = "TemplateId", nullable = false)
    private int templateId;

    // Int fields stay 0 when a property is absent, even though all three are declared
    // non-nullable.
    public int getPublicationId() {
        return publicationId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
