/*
 * Binds the content service's OData v2 Page entity to a serializable object through annotations:
 * two non-null int properties form the key, and a navigation property holds the page's component
 * presentations, read through the only getter.
 */
package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the content service (OData v2), keyed by item and publication.
 */
@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "Page", key = {"ItemId", "PublicationId"})
@EdmEntitySet(name = "Pages")
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    @EdmProperty(name = "ItemId", nullable = false)
    private int itemId;

    @EdmProperty(name = "PublicationId", nullable = false)
    private int publicationId;

    /**
     * Sent only when expanded.
     */
    @EdmNavigationProperty(name = "ComponentPresentations")
    private List<ComponentPresentation> componentPresentations;

    // Returns the field itself; it has no initializer, so it is null until something sets the
    // list.
    public List<ComponentPresentation> getComponentPresentations() {
        return componentPresentations;
    }
}
