/*
 * Resolves the UGC service URI once, when the object is built, and then serves it alongside the
 * shared client properties. The constructor first tries the discovery service. It reads the web
 * application's publication mappings for a target name, then picks the community service target
 * with that name. If discovery yields nothing, it falls back to the "/UGCService" node of the root
 * configuration, and if that also gives no value, construction throws. getUgcConfiguration copies
 * the common properties and adds the resolved URI.
 */
package com.jaldeza.web.ugc.taglib.webservice.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.impl.util.ClientsUtil;
import com.jaldeza.web.content.client.configuration.impl.BaseClientConfigurationLoader;
import com.jaldeza.web.discovery.datalayer.model.KeyValuePair;
import com.jaldeza.web.discovery.datalayer.model.PublicationMapping;
import com.jaldeza.web.discovery.datalayer.model.UGCCommunityServiceCapability;
import com.jaldeza.web.discovery.datalayer.model.UGCCommunityServiceTarget;
import com.jaldeza.web.discovery.datalayer.model.WebApplication;

import java.util.Collection;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UGCServiceConfigurationLoaderImpl extends BaseClientConfigurationLoader implements UGCServiceConfigurationLoader {
    private static final Logger LOG = LoggerFactory.getLogger(UGCServiceConfigurationLoaderImpl.class);
    /**
     * Key of the publication-mapping extension property whose value names the community target to
     * use.
     */
    private static final String UGC_TARGET = "UGCTargetName";
    private String serviceUrl;

    public UGCServiceConfigurationLoaderImpl() throws ConfigurationException {
        Optional<String> serviceUrlOpt = loadServiceUrlUsingDiscoveryService();
        if (serviceUrlOpt.isPresent()) {
            this.serviceUrl = serviceUrlOpt.get();
        } else if (getRootConfigHolder().hasConfiguration("/UGCService")) {
            final ConfigurationHolder configuration =
                    getRootConfigHolder().getConfiguration("/UGCService");
            this.serviceUrl = configuration.getValue("ServiceUri");
            LOG.info("Successfully resolved ugc service uri: {} using fallback variant.", this.serviceUrl);
        }
        // Reached when discovery gave nothing and either the "/UGCService" node is absent or its
        // ServiceUri value is null, so no loader is ever built without a URL.
        if (this.serviceUrl == null) {
            throw new ConfigurationException("Unable to load UGC service url!");
        }
    }

    /**
     * Returns empty rather than throwing when no target name is mapped, no capability is found or
     * no target matches; any exception during the lookup is logged with the discovery URL and also
     * becomes empty, so the constructor can still try the fallback.
     */
    private Optional<String> loadServiceUrlUsingDiscoveryService() throws ConfigurationException {
        try {
            Optional<String> targetIdOpt = resolveUgcTargetName();
            if (targetIdOpt.isPresent()) {
                Optional<UGCCommunityServiceCapability> ugcsc =
                        getCapabilityFromDiscoveryService(UGCCommunityServiceCapability.class,
                                new String[]{"UGCCommunityServiceTargets"});
                if (ugcsc.isPresent()) {
                    String targetId = targetIdOpt.get();
                    // Name matching is exact and case-sensitive; if several targets share the
                    // name, the first in the list wins.
                    Optional<UGCCommunityServiceTarget> serviceTargetOpt = ugcsc.get().getCommunityTargets().stream()
                            .filter(target -> targetId.equals(target.getName()))
                            .findFirst();
                    if (serviceTargetOpt.isPresent()) {
                        return Optional.of(serviceTargetOpt.get().getUri());
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn("Unable to resolve UGC service uri using DiscoveryService: {}.", getDiscoveryServiceUrl(), e);
        }
        return Optional.empty();
    }

    private Optional<String> resolveUgcTargetName() throws ConfigurationException {
        Optional<WebApplication> wa = getEntityFromDiscoveryService(WebApplication.class,
                new String[]{"PublicationMappings"});
        if (wa.isPresent()) {
            // Extension properties from all mappings are flattened and the first with the target
            // key is taken, so when mappings name different targets, the earliest mapping decides.
            Optional<KeyValuePair> targetIdWebKVPair = wa.get().getPublicationMappings().stream()
                    .map(PublicationMapping::getExtensionProperties)
                    .flatMap(Collection::stream)
                    .filter(extensionProperty -> UGC_TARGET.equals(extensionProperty.getKey()))
                    .findFirst();
            if (targetIdWebKVPair.isPresent()) {
                return Optional.of(targetIdWebKVPair.get().getValue());
            }
        }
        return Optional.empty();
    }

    protected String getServiceUrl() {
        return this.serviceUrl;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Properties getUgcConfiguration() {
        Properties props = new Properties();
        // Common properties go in first, so the "ServiceUri" put afterwards replaces any entry of
        // that name they contain.
        props.putAll(getCommonProps());
        props.put("ServiceUri", ClientsUtil.makeEndWithoutSlash(this.getServiceUrl()));
        return props;
    }
}
