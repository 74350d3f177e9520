package com.jaldeza.audiencemanager.odata_client;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.EntityProvider;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.client.impl.EntityProviderFactory;
import com.jaldeza.web.discovery.datalayer.model.AudienceManagerCapability;
import com.jaldeza.web.discovery.datalayer.model.AudienceManagerTarget;
import com.jaldeza.web.discovery.datalayer.model.KeyValuePair;
import com.jaldeza.web.discovery.datalayer.model.PublicationMapping;

import java.util.List;
import java.util.Optional;

/**
 * Load and save the Audience Manager Target details obtained from the AudienceManagerCapability.
 */
public class AudienceManagerCapabilities
{
    /**
     * Key of the PublicationMapping extension property whose value is the name of this
     * publication's Audience Manager target.
     */
    private static final String SyncTargetIdKey = "AudienceManager-SynchronizationTarget";

    private AudienceManagerClientConfigurationLoader clientConfigurationLoader;
    private AudienceManagerTarget audienceManagerTarget;
    private int publicationId;
    /**
     * Expanding this navigation property returns the targets inline with the capability, so
     * getAudienceManagerTargets() has data without a second request.
     */
    private static final String navigationPropertyToExpand = "AudienceManagerTargets";
    private boolean secured;

    /**
     * All Discovery Service lookups run here. If any step fails, no instance is created, so
     * audienceManagerTarget is never null on a constructed object.
     */
    public AudienceManagerCapabilities(AudienceManagerClientConfigurationLoader clientConfigurationLoader, int publicationId, boolean secured) throws AudienceManagerClientException, AudienceManagerException, ConfigurationException
    {
        this.clientConfigurationLoader = clientConfigurationLoader;
        this.secured = secured;
        this.publicationId = publicationId;

        loadAudienceManagerCapabilities();
    }

    /**
     * Load and save the Synchronization Target's capabilities

     * @throws AudienceManagerClientException
     * @throws ConfigurationException
     */
    private void loadAudienceManagerCapabilities() throws AudienceManagerClientException, AudienceManagerException, ConfigurationException
    {
        // The order matters: the mapping yields a target name, and only then can that name be
        // matched against the capability's targets.
        String syncTargetId = getSyncTargetIdFromPublicationMappings();

        audienceManagerTarget = getAudienceManagerTargetFromCapabilities(syncTargetId);
    }

    /**
     * Find the publication's Synchronization Target id that is stored in a PublicationMapping Extension Property key-value pair
     * hidden away and stored in the Discovery Service.
     * @throws AudienceManagerException
     * @throws ConfigurationException
     */
    private String getSyncTargetIdFromPublicationMappings() throws AudienceManagerException, ConfigurationException
    {
        // Every PublicationMapping the provider returns is fetched and then filtered in memory by
        // id.
        EntityProvider entityProvider = getEntityProvider();
        List<PublicationMapping> publicationMappings = entityProvider.getAwareEntities(PublicationMapping.class);
        String publicationIdAsString = Integer.toString(this.publicationId);

        // Mapping ids are strings, so the int is compared as its decimal text (publication 5
        // matches id "5"). The first match wins.
        Optional<PublicationMapping> publicationMapping = publicationMappings.stream().filter(mapping -> mapping.getId().equals(publicationIdAsString)).findFirst();
        if(!publicationMapping.isPresent())
        {
            throw new AudienceManagerException(String.format("Unable to find a Publication mapping for the current Publication: %s. Try adding a synchronization target to this Publication.", publicationIdAsString));
        }

        List<KeyValuePair> extensionProperties = publicationMapping.get().getExtensionProperties(); // may be null

        // A null extension property list is treated like a missing key and gets the same exception
        // and message. If keys repeat, the first one wins.
        Optional<KeyValuePair> kvp = extensionProperties == null ? Optional.empty() : extensionProperties.stream().filter(prop -> prop.getKey().equals(SyncTargetIdKey)).findFirst();
        if(!kvp.isPresent())
        {
            throw new AudienceManagerException(String.format("Unable to find a Publication mapping for the current Publication: %s. Try adding a synchronization target to this Publication.", publicationIdAsString));
        }

        return kvp.get().getValue();
    }

    /**
     * Find the Audience Manager Target with the name of the sync target id obtained from the Publication Mapping.
     * This connects to the Discovery Service and finds the Target.
     * @param syncTargetId  The Publication Mapping's Synchronization Target Id.
     * @return audienceManagerTarget with no exceptions thrown.
     * @throws AudienceManagerException
     */
    private AudienceManagerTarget getAudienceManagerTargetFromCapabilities(String syncTargetId) throws AudienceManagerException, ConfigurationException
    {
        CapabilityProvider capabilityProvider = getCapabilityProvider();
        Optional<AudienceManagerCapability> audienceManagerCapability = capabilityProvider.getCapability(AudienceManagerCapability.class, navigationPropertyToExpand);

        if(!audienceManagerCapability.isPresent())
        {
            throw new AudienceManagerException("Unable to find the AudienceManager capability.");
        }

        List<AudienceManagerTarget> targets = audienceManagerCapability.get().getAudienceManagerTargets();

        // A null target list and an empty one both fail here, before the name lookup.
        if(targets == null || targets.size() == 0)
        {
            throw new AudienceManagerException("Unable to find any AudienceManagerTargets in the AudienceManagerCapability");
        }

        // The name must match the id exactly, case included. If names repeat, the first target in
        // list order is used.
        Optional<AudienceManagerTarget> audienceManagerTarget = targets.stream().filter(target -> target.getName().equals(syncTargetId)).findFirst();
        if(!audienceManagerTarget.isPresent())
        {
            throw new AudienceManagerException(String.format("Unable to find AudienceManagerTarget with name: '%s'", syncTargetId));
        }
        return audienceManagerTarget.get();
    }

    /**
     * Returns a capability provider based on whether the client is secured or not.
     * @return A CapabilityProvider used to find capabilities from the Discovery Service
     * @throws ConfigurationException
     */
    private CapabilityProvider getCapabilityProvider() throws ConfigurationException
    {
        // Both branches read the same discovery configuration and differ only in which factory
        // method gets it.
        if(secured)
        {
            return CapabilityProviderFactory.getSecuredCapabilityProvider(clientConfigurationLoader.getDiscoveryServiceConfiguration());
        }

        return CapabilityProviderFactory.getCapabilityProvider(clientConfigurationLoader.getDiscoveryServiceConfiguration());
    }

    /**
     * Returns an entity provider based on whether the client is secured or not.
     * @return An Entity Provider used to find entities from the Discovery Service
     * @throws ConfigurationException
     */
    private EntityProvider getEntityProvider() throws ConfigurationException
    {
        if(secured)
        {
            return EntityProviderFactory.getSecuredEntityProvider(clientConfigurationLoader.getDiscoveryServiceConfiguration());
        }

        return EntityProviderFactory.getEntityProvider(clientConfigurationLoader.getDiscoveryServiceConfiguration());
    }

    /**
     * The URI of the target resolved at construction. It is never re-read from the Discovery
     * Service.
     */
    public String getAudienceManagerApiServiceUri()
    {
        return audienceManagerTarget.getUri();
    }
}
