/*
 * Works out the management service URL while the object is being built, then turns it into an
 * OData V2 components provider. The base constructor reads the XML configuration first. The
 * discovery service is then asked for the management capability, and the /ManagementService entry
 * is used if that fails. If neither gives a URL, construction fails. Later,
 * loadClientConfiguration gets the URL back through getServiceUrl and adds the common
 * ConnectionTimeout property.
 */
package com.jaldeza.web.experience.client.configuration.impl;

import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.content.client.ODataV2ClientComponentsProvider;
import com.jaldeza.web.discovery.datalayer.model.SmartTargetManagementCapability;
import com.jaldeza.web.experience.management.model.SegmentTriggerTypeEDM;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManagementServiceClientConfigurationLoaderImpl extends BaseClientConfigurationLoader {

    private static final Logger LOG = LoggerFactory.getLogger(ManagementServiceClientConfigurationLoaderImpl.class);

    /**
     * The OData V2 provider is given only this one EDM entity class to map responses onto.
     */
    private static final List<String> ODATA_EDM_ENTITY_CLASS = Collections.singletonList(SegmentTriggerTypeEDM.class.getName());

    private String managementServiceUrl;

    public ManagementServiceClientConfigurationLoaderImpl() throws ConfigurationException {
        super();
        // This call also sets the inherited secure flag that ClientProvider reads when
        // TokenService is configured. It returns empty on any discovery error, so the fallback
        // below also covers an unreachable discovery service.
        Optional<SmartTargetManagementCapability> mgmCapability = getCapability(SmartTargetManagementCapability.class);
        
        if (mgmCapability.isPresent()) {
            managementServiceUrl = mgmCapability.get().getUri();
        } else if (rootConfigHolder.hasConfiguration("/ManagementService")) {
            LOG.debug("Trying to get Fallback ManagementService configuration");
            managementServiceUrl = rootConfigHolder.getConfiguration("/ManagementService").getValue("ServiceUri");
            LOG.info("Using Fallback ManagementService Url {} ", managementServiceUrl);
        } else {
            // Reached only when discovery gives nothing and the XML has no fallback section.
            throw new ConfigurationException("Unable to resolve SmartTargetManagementCapability from DiscoveryService");
        }
    }
    
    @Override
    protected String getServiceUrl() {
        return managementServiceUrl;
    }

    /**
     * Builds and returns management service ODataClientComponentsProvider
     *
     * @return instance of ODataV2ClientComponentsProvider
     * @throws ConfigurationException if configuration is missing
     */
    @Override
    public ODataClientComponentsProvider loadODataClientComponentsProvider() throws ConfigurationException {
        // Each call builds a new provider from freshly assembled Properties.
        return new ODataV2ClientComponentsProvider(ODATA_EDM_ENTITY_CLASS, loadClientConfiguration());
    }
}
