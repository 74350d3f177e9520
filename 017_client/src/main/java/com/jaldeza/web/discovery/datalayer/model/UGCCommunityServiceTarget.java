package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * One UGC community service, by the name publications refer to it with.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "UGCCommunityServiceTarget", key = "name")
public class UGCCommunityServiceTarget implements Serializable {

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
