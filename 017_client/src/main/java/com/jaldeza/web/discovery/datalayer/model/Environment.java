/*
 * Root EDM entity of the discovery model, keyed by id, with one single-valued navigation property
 * per capability kind and a read-only getter for each. A getter returns null for any capability
 * the entity was not given, and the class has no setters or constructor for these fields.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmNavigationProperty;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

/**
 * The environment the discovery service describes: one capability of each kind.
 */
@EdmEntity(namespace = Capability.NAMESPACE, name = "Environment", key = "id")
@EdmEntitySet(name = "Environment")
public class Environment {

    /**
     * Entity key, declared non-nullable in the EDM.
     */
    @EdmProperty(nullable = false)
    private String id;

    /**
     * Each navigation name equals the EDM type name of its target rather than the Java field name.
     */
    @EdmNavigationProperty(name = "TokenServiceCapability")
    private TokenServiceCapability tokenServiceCapability;

    @EdmNavigationProperty(name = "ContentServiceCapability")
    private ContentServiceCapability contentServiceCapability;

    @EdmNavigationProperty(name = "ContextServiceCapability")
    private ContextServiceCapability contextServiceCapability;

    @EdmNavigationProperty(name = "ContextualImageDeliveryCapability")
    private ContextualImageDeliveryCapability contextualImageDeliveryCapability;

    @EdmNavigationProperty(name = "AudienceManagerCapability")
    private AudienceManagerCapability audienceManagerCapability;

    /**
     * The EDM name spells UGC in capitals while the field and getter use ugc; the annotation, not
     * the field name, supplies the navigation name.
     */
    @EdmNavigationProperty(name = "UGCCommunityServiceCapability")
    private UGCCommunityServiceCapability ugcCommunityServiceCapability;

    @EdmNavigationProperty(name = "SmartTargetQueryCapability")
    private SmartTargetQueryCapability smartTargetQueryCapability;

    @EdmNavigationProperty(name = "SmartTargetManagementCapability")
    private SmartTargetManagementCapability smartTargetManagementCapability;

    public TokenServiceCapability getTokenServiceCapability() {
        return tokenServiceCapability;
    }

    public ContentServiceCapability getContentServiceCapability() {
        return contentServiceCapability;
    }

    public ContextServiceCapability getContextServiceCapability() {
        return contextServiceCapability;
    }

    public ContextualImageDeliveryCapability getContextualImageDeliveryCapability() {
        return contextualImageDeliveryCapability;
    }

    /**
     * Returns the capability that itself carries the list of audience manager targets.
     */
    public AudienceManagerCapability getAudienceManagerCapability() {
        return audienceManagerCapability;
    }

    public UGCCommunityServiceCapability getUgcCommunityServiceCapability() {
        return ugcCommunityServiceCapability;
    }

    public SmartTargetQueryCapability getSmartTargetQueryCapability() {
        return smartTargetQueryCapability;
    }

    public SmartTargetManagementCapability getSmartTargetManagementCapability() {
        return smartTargetManagementCapability;
    }
}
