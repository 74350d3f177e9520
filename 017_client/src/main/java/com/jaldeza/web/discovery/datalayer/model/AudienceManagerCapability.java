/*
 * EDM entity for the audience manager capability: the inherited id and URI plus a navigation
 * property to its targets.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;

import java.util.List;

/**
 * The audience management service, with one target per synchronization target.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "AudienceManagerCapability", key = "id")
@EdmEntitySet(name = "AudienceManagerCapabilities")
public class AudienceManagerCapability extends Capability {

    @EdmNavigationProperty(name = "AudienceManagerTargets")
    private List<AudienceManagerTarget> audienceManagerTargets;

    /**
     * Returns the held list itself; it is null when nothing filled the field, since the class has
     * no setter.
     */
    public List<AudienceManagerTarget> getAudienceManagerTargets() {
        return audienceManagerTargets;
    }
}
