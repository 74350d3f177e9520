/*
 * EDM entity keyed by id, with KeyValuePair extension properties stored inline and publication
 * mappings reached by navigation; the id is writable through ODataIdAwareEntity.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A web application, with its extension properties and the publications it serves.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "WebApplication", key = "id")
@EdmEntitySet(name = "WebApplications")
public class WebApplication implements ODataIdAwareEntity {

    @EdmProperty(nullable = false)
    private String id;

    @EdmProperty
    private List<KeyValuePair> extensionProperties;

    @EdmNavigationProperty(name = "PublicationMappings")
    private List<PublicationMapping> publicationMappings;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Creates the list on first use, so a property can be added while the list is still null;
     * duplicates are kept.
     */
    public void addExtensionProperty(KeyValuePair extensionProperty) {
        if (extensionProperties == null) {
            extensionProperties = new ArrayList<>();
        }
        extensionProperties.add(extensionProperty);
    }

    /**
     * Returns the held list or null; there is no setter, and the extension properties have no
     * getter.
     */
    public List<PublicationMapping> getPublicationMappings() {
        return publicationMappings;
    }
}
