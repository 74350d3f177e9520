package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * A service the discovery service knows: its id and the URI where it is reached. Each kind of service is
 * a subclass with an entity set of its own.
 */
public abstract class Capability implements Serializable {

    static final String NAMESPACE = "Telmerex.WebDelivery.Platform";

    @EdmProperty(nullable = false)
    private String id;

    @EdmProperty
    private String uri;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", uri=" + uri + "]";
    }
}
