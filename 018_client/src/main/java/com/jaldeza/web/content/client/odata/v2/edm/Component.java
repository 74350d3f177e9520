/*
 * Maps the Component entity of the OData v2 content model. It is Serializable, so ContentClient
 * puts it into its cache. Getters expose the multimedia flag and the custom metadata list.
 */
package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A component of the content service (OData v2), keyed by item and publication.
 */
@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "Component", key = {"ItemId", "PublicationId"})
@EdmEntitySet(name = "Components")
public class Component implements Serializable {

    private static final long serialVersionUID = 1L;

    @EdmProperty(name = "ItemId", nullable = false)
    private int itemId;

    @EdmProperty(name = "PublicationId", nullable = false)
    private int publicationId;

    // A primitive boolean, so it reads false when the property is absent.
    @EdmProperty(name = "MultiMediaItem")
    private boolean multiMediaItem;

    /**
     * Sent only when expanded.
     */
    @EdmNavigationProperty(name = "CustomMetas")
    private List<CustomMeta> customMetas;

    public boolean isMultiMediaItem() {
        return multiMediaItem;
    }

    // Returns null rather than an empty list when CustomMetas was not expanded, so callers must
    // check before iterating.
    public List<CustomMeta> getCustomMetas() {
        return customMetas;
    }
}
