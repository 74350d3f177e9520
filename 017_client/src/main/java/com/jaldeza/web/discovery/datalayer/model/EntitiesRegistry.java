/*
 * Holds one fixed list of the discovery model's classes, from Environment through the capabilities
 * and their targets to web applications and KeyValuePair.
 */
package com.jaldeza.web.discovery.datalayer.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The EDM classes of the discovery service.
 */
public final class EntitiesRegistry {

    /**
     * Wrapped unmodifiable, so callers can't alter it; a new model class is in the list only if it
     * is added here.
     */
    public static final Collection<Class<?>> ALL_EDM_ENTITIES = Collections.unmodifiableList(Arrays.asList(
            Environment.class, TokenServiceCapability.class, ContentServiceCapability.class,
            ContextServiceCapability.class, ContextualImageDeliveryCapability.class,
            AudienceManagerCapability.class, AudienceManagerTarget.class,
            UGCCommunityServiceCapability.class, UGCCommunityServiceTarget.class,
            SmartTargetQueryCapability.class, SmartTargetManagementCapability.class,
            WebApplication.class, PublicationMapping.class, KeyValuePair.class));

    private EntitiesRegistry() {
    }
}
