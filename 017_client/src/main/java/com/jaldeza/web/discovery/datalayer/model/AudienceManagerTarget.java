package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * One audience management service, by the name publications refer to it with.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "AudienceManagerTarget", key = "name")
public class AudienceManagerTarget implements Serializable {

    @EdmProperty(nullable = false)
    private String name;

    @EdmProperty
    private String uri;

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
