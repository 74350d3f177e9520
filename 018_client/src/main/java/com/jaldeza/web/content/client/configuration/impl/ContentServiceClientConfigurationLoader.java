/*
 * Resolves the content service address and turns it into client properties for the version 2 and
 * version 4 endpoints. The base constructor reads the default configuration file first; this
 * constructor then asks the discovery service for a content service capability and, when none
 * comes back, falls back to the ServiceUri of the file's /ContentService section. Forwarded claims
 * are read separately from the ambient data configuration.
 */
package com.jaldeza.web.content.client.configuration.impl;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.impl.util.ClientsUtil;
import com.jaldeza.web.content.client.configuration.ContentClientConfigurationLoader;
import com.jaldeza.web.discovery.datalayer.model.ContentServiceCapability;
import com.telmerex.ambientdata.AmbientDataConfig;
import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.CookieConfig;
import com.telmerex.util.StringUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentServiceClientConfigurationLoader extends BaseClientConfigurationLoader implements ContentClientConfigurationLoader {
    private static final Logger LOG = LoggerFactory.getLogger(ContentServiceClientConfigurationLoader.class);

    private static final String CONTENT_V2_URI = "client/v2/content.svc";
    public static final String CONTENT_V4_URI = "client/v4/content.svc";

    /**
     * Assigned once in the constructor from discovery or the file, then read by every getter.
     */
    private String serviceUrl;

    /**
     * This Constructor is used to initialize the content service endpoints from configuration.
     *
     * @throws ConfigurationException if no configuration for current class.
     */
    public ContentServiceClientConfigurationLoader() throws ConfigurationException {

        // Discovery failures come back as an empty Optional, so the file fallback also covers an
        // unreachable discovery service.
        Optional<ContentServiceCapability> csc = getCapabilityFromDiscoveryService(ContentServiceCapability.class);

        if(csc.isPresent()) {
            serviceUrl = csc.get().getUri();
        }
        else {
            if (getRootConfigHolder().hasConfiguration("/ContentService")) {
                ConfigurationHolder configuration = getRootConfigHolder().getConfiguration("/ContentService");
                serviceUrl = configuration.getValue("ServiceUri");
                LOG.info("Successfully resolved capability uri: " + serviceUrl + " using fallback variant.");
            } else {
                // With neither source, construction fails, and ContentClientProvider turns this
                // into a RuntimeException.
                throw new ConfigurationException("Unable to load content service url!");
            }
        }
    }

    @Override
    public Properties getContentV2Configuration() throws ConfigurationException {
        Properties props = new Properties();
        props.putAll(getCommonProps());
        // StringUtils.replace swaps content.svc for client/v2/content.svc, so an address ending in
        // content.svc becomes one ending in client/v2/content.svc; the common timeout and cache
        // values are copied in as well.
        props.put("ServiceUri", ClientsUtil.makeEndWithoutSlash(StringUtils.replace(serviceUrl, "content.svc", CONTENT_V2_URI)));
        LOG.debug("Loaded ContentV2 configuration: {}", withoutSecrets(props));
        return props;
    }

    @Override
    public Properties getContentV4Configuration() throws ConfigurationException {
        Properties props = new Properties();
        props.putAll(getCommonProps());
        // Same derivation with client/v4/content.svc.
        props.put("ServiceUri", ClientsUtil.makeEndWithoutSlash(StringUtils.replace(serviceUrl, "content.svc", CONTENT_V4_URI)));
        LOG.debug("Loaded ContentV4 configuration: {}", withoutSecrets(props));
        return props;
    }

    @Override
    public Map<String, List<URI>> getForwardedClaimsConfiguration() {

        // Default cookie name, kept when there is no ambient configuration or no forwarded claims.
        String cookieName = CookieConfig.CookieType.ADF.getDefaultName();
        List<URI> forwardedClaims = new ArrayList<>();

        try {
            AmbientDataConfig config = AmbientDataContext.getAmbientDataConfig();
            if (config != null) {
                Map<String, List<String>> forwardedClaimsConfig = config.getForwardedClaims();

                // Only the first entry of the configured map is used, and the others are ignored.
                if (!forwardedClaimsConfig.isEmpty()) {
                    Map.Entry<String, List<String>> forwardedClaimsEntry = forwardedClaimsConfig.entrySet().iterator().next();

                    cookieName = forwardedClaimsEntry.getKey();
                    // Each claim string becomes a URI; a malformed one throws, the catch below
                    // logs it, and the claims added before it are kept.
                    forwardedClaimsEntry.getValue().forEach(claim -> forwardedClaims.add(URI.create(claim)));
                }
            }
        } catch (Exception e) {
            LOG.debug("Exception initializing ADF configuration to get ForwardedClaims settings. Error: {} ", e.getMessage());
        }

        // Always exactly one entry, mapping the cookie name to a possibly empty list, in an
        // immutable map.
        return Collections.singletonMap(cookieName, forwardedClaims);
    }

    @Override
    protected String getServiceUrl() {
        return serviceUrl;
    }
}
