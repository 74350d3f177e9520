/*
 * EDM entity for the UGC community service capability: the inherited id and URI plus a navigation
 * property to its targets.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;

import java.util.List;

/**
 * The UGC community service, with one target per UGC service.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "UGCCommunityServiceCapability", key = "id")
@EdmEntitySet(name = "UGCCommunityServiceCapabilities")
public class UGCCommunityServiceCapability extends Capability {

    /**
     * The Java name communityTargets differs from the navigation name UGCCommunityServiceTargets;
     * the annotation supplies the EDM name.
     */
    @EdmNavigationProperty(name = "UGCCommunityServiceTargets")
    private List<UGCCommunityServiceTarget> communityTargets;

    public List<UGCCommunityServiceTarget> getCommunityTargets() {
        return communityTargets;
    }
}
