/*
 * EDM entity keyed by id, readable and settable through ODataIdAwareEntity, carrying a list of
 * KeyValuePair extension properties.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.util.List;

/**
 * A publication of a web application, by publication id, with its extension properties.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "PublicationMapping", key = "id")
@EdmEntitySet(name = "PublicationMappings")
public class PublicationMapping implements ODataIdAwareEntity {

    @EdmProperty(nullable = false)
    private String id;

    /**
     * A collection of the complex KeyValuePair type, not a navigation property; null when not
     * filled.
     */
    @EdmProperty
    private List<KeyValuePair> extensionProperties;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the held list; there is no setter or add method for it.
     */
    public List<KeyValuePair> getExtensionProperties() {
        return extensionProperties;
    }
}
