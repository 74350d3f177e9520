/*
 * Proxies each matched request to a contextual image service and writes that service's reply back
 * to the client. At init the filter reads its single URL pattern and cuts it at the last slash to
 * get a prefix. It then reads cd_client_conf.xml and asks the discovery service for the image
 * service URL, and it creates an OAuth token provider only when the token service section supplies
 * client credentials. For each request, the part of the servlet path after the prefix is appended
 * to the service URL, and the request is sent with the same HTTP method. The status, the headers
 * except session cookies, and the body are then copied to the response. Every field is written in
 * init and only read in doFilter, so init must finish first.
 */
package com.jaldeza.delivery.image.filter;

import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.configuration.XMLConfigurationReaderImpl;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.impl.CapabilityProviderFactory;
import com.jaldeza.web.client.impl.OAuthTokenProvider;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.discovery.datalayer.model.ContextualImageDeliveryCapability;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Optional;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpMessage;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContextualImageFilter implements Filter {
    private static final Logger LOG = LoggerFactory.getLogger(ContextualImageFilter.class);

    private static final String CLIENT_CONFIG = "cd_client_conf.xml";
    private static final String DISCOVERY_SERVICE_ELEM = "/DiscoveryService";
    private static final String TOKEN_SERVICE_ELEM = "/TokenService";

    private static final String SET_COOKIE_HEADER_NAME = "Set-Cookie";
    private static final String SESSION_ID_HEADER_VALUE_STARTS_WITH = "SESSIONID";

    private String filterMapping;
    private String cidUrl;
    /**
     * Scheme, host and port of cidUrl, used as the execution target; the full URL still travels in
     * each request line.
     */
    private HttpHost cidHost;
    /**
     * Set to a provider only in init when OAuth credentials are configured; it also decides which
     * capability provider the discovery lookup uses.
     */
    private Optional<OAuthTokenProvider> oAuthTokenProvider;

    public ContextualImageFilter() {
        // Starting empty lets getCapability and doFilter call isPresent safely when no token
        // service is configured.
        oAuthTokenProvider = Optional.empty();
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        LOG.info("Initializing Contextual Image Filter.");

        filterMapping = getFilterMapping(filterConfig);

        // This call may also set oAuthTokenProvider as a side effect, so it must run before
        // anything that reads that field.
        cidUrl = getContextualImageServiceURL();
        try {
            cidHost = URIUtils.extractHost(new URI(cidUrl));
        } catch (URISyntaxException e) {
            LOG.error("Failed to identify host Contextual Image Service. {}", e.getMessage());
            throw new ServletException("Failed to identify host Contextual Image Service.");
        }

        LOG.info("Contextual Image Filter initialized.");
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        LOG.debug("Processing Contextual Image Filter start.");

        HttpServletRequest servletRequest = (HttpServletRequest) request;
        HttpServletResponse servletResponse = (HttpServletResponse) response;

        final String servletPath = servletRequest.getServletPath();
        // With mapping "/cid" and servlet path "/cid/img/a.png", substring(4) yields "/img/a.png",
        // which is appended to the base URL; a servlet path shorter than the mapping throws here,
        // before any request is sent.
        final String cidURL = cidUrl + servletPath.substring(filterMapping.length());
        LOG.debug("Send request to Contextual Image Service.");

        HttpResponse proxyResponse = null;
        CloseableHttpClient httpClient = null;
        try {
            HttpRequest proxyRequest = new BasicHttpRequest(servletRequest.getMethod(), cidURL);

            if (oAuthTokenProvider.isPresent()) {
                // A token is fetched on every request, so token renewal is left to the provider.
                final String oAuthToken = oAuthTokenProvider.get().getToken();
                new URLConnectionRequestPropertiesBuilder()
                        .withAccessToken(oAuthToken)
                        .build()
                        .forEach(((HttpMessage) proxyRequest)::addHeader);
            }

            // A new client is built for each request and closed when the request ends.
            httpClient = HttpClientBuilder.create().build();
            // Any failure from here on, including one while writing the body, is caught below.
            proxyResponse = httpClient.execute(cidHost, proxyRequest);

            servletResponse.setStatus(proxyResponse.getStatusLine().getStatusCode());
            // addHeader keeps repeated headers; the name match ignores case but the SESSIONID
            // prefix check on the value is case-sensitive.
            for (Header header : proxyResponse.getAllHeaders()) {
                // Session cookies of the image service are not passed on to the client
                if (!(SET_COOKIE_HEADER_NAME.equalsIgnoreCase(header.getName()) &&
                        header.getValue() != null && header.getValue().startsWith(SESSION_ID_HEADER_VALUE_STARTS_WITH))) {
                    servletResponse.addHeader(header.getName(), header.getValue());
                }
            }

            HttpEntity entity = proxyResponse.getEntity();
            if (entity != null) {
                // The body is streamed straight to the client's output stream without being
                // buffered in memory.
                entity.writeTo(servletResponse.getOutputStream());
            }
        } catch (Exception e) {
            // Only the message is logged and the cause is not chained, so the stack trace is lost.
            LOG.error("Failed to connect to Context Image Service. {}", e.getMessage());
            throw new ServletException("Failed to connect to Context Image Service.");
        } finally {
            // The nested finally closes the client even when consuming the entity throws;
            // EntityUtils.consume returns quietly for a null entity.
            try {
                if (proxyResponse != null) {
                    EntityUtils.consume(proxyResponse.getEntity());
                }
            } finally {
                if (httpClient != null) {
                    httpClient.close();
                }
            }
        }

        LOG.debug("Contextual Image Filter execution complete.");
    }

    @Override
    public void destroy() {}

    private String getFilterMapping(FilterConfig filterConfig) throws ServletException {
        LOG.debug("Get mapping of ContextualImageFilter.");

        String filterName = filterConfig.getFilterName();
        ServletContext servletContext = filterConfig.getServletContext();
        // The registration is looked up by this filter's own name to find the URL patterns it is
        // mapped to.
        Collection<String> filterMappings = ((FilterRegistration)
                servletContext.getFilterRegistrations().get(filterName)).getUrlPatternMappings();

        // Zero patterns or several patterns both fail init, because the prefix must be unique.
        if (filterMappings.size() != 1) {
            LOG.error("ContextualImageFilter should be mapped with single url. {}", filterMappings);
            throw new ServletException("ContextualImageFilter should be mapped with single url.");
        }

        String mapping = filterMappings.iterator().next();
        mapping = mapping.substring(0, mapping.lastIndexOf("/"));

        LOG.debug("Mapping of ContextualImageFilter: {}.", mapping);

        return mapping;
    }

    /**
     * Any ConfigurationException, including an unresolved capability, becomes a ServletException
     * and stops the filter from starting.
     */
    private String getContextualImageServiceURL() throws ServletException {
        LOG.debug("Reading configuration from file: {}", CLIENT_CONFIG);
        try {
            ConfigurationHolder rootConfig = new XMLConfigurationReaderImpl().readConfiguration(CLIENT_CONFIG);

            String discoveryURL = rootConfig.getConfiguration(DISCOVERY_SERVICE_ELEM).getValue("ServiceUri");
            Properties properties = initializeProperties(rootConfig, discoveryURL);

            // The token provider must exist before getCapability runs, since that method picks the
            // secured provider from it.
            if (hasOAuthProperties(properties)) {
                oAuthTokenProvider = Optional.of(new OAuthTokenProvider(properties));
            }

            ContextualImageDeliveryCapability capability = getCapability(discoveryURL, properties,
                    ContextualImageDeliveryCapability.class);
            LOG.debug("URL to Contextual Image Service: {}.", capability.getUri());

            return capability.getUri();
        } catch (ConfigurationException e) {
            LOG.error("Unable to get URL of Contextual Image Service: {}.", e.getMessage());
            throw new ServletException("Unable to get URL to Contextual Image Service.");
        }
    }

    /**
     * Builds the settings for both the capability provider and the token provider; ServiceUri is
     * always set, and ClientId and ClientSecret are added only when a TokenService section exists.
     */
    private Properties initializeProperties(ConfigurationHolder rootConfig, String discoveryURL)
            throws ConfigurationException {
        Properties properties = new Properties();
        properties.put("ServiceUri", discoveryURL);
        properties.put("ConnectionTimeout", rootConfig.getValue("ConnectionTimeout"));

        properties.put("CacheEnabled", rootConfig.getValue("CacheEnabled"));
        properties.put("CacheUri", rootConfig.getValue("CacheUri"));
        properties.put("CacheExpirationDuration", rootConfig.getValue("CacheExpirationDuration"));

        properties.put("CacheConnectionTimeout", rootConfig.getValue("CacheConnectionTimeout"));
        properties.put("CacheProviderClass", rootConfig.getValue("CacheProviderClass"));
        properties.put("CacheClientId", rootConfig.getValue("CacheClientId"));
        properties.put("CachePassword", rootConfig.getValue("CachePassword"));

        if (rootConfig.hasConfiguration(TOKEN_SERVICE_ELEM)) {
            ConfigurationHolder tokenServiceConfig = rootConfig.getConfiguration(TOKEN_SERVICE_ELEM);

            properties.put("ClientId", tokenServiceConfig.getValue("ClientId"));
            properties.put("ClientSecret", tokenServiceConfig.getValue("ClientSecret"));
            // This rewrites ServiceUri with the same discovery URL already stored above.
            properties.put("ServiceUri", discoveryURL);
        }

        return properties;
    }

    /**
     * Returns the resolved capability; an empty result and any thrown exception both end in the
     * ConfigurationException at the bottom.
     */
    private <T extends Capability> T getCapability(String discoveryURL,
                                                   Properties properties, Class<T> capability) throws ConfigurationException {
        LOG.debug("Start looking for capability: {}", capability.getSimpleName());
        try {
            CapabilityProvider provider;
            if (oAuthTokenProvider.isPresent()) {
                // Both factory methods return caching providers; the secured variant is chosen
                // only when OAuth credentials were found.
                provider = CapabilityProviderFactory.getCachingSecuredCapabilityProvider(properties);
            } else {
                provider = CapabilityProviderFactory.getCachingDefaultCapabilityProvider(properties);
            }
            Optional<T> resolvedCapability = provider.getCapability(capability);
            if (resolvedCapability.isPresent()) {
                LOG.debug("Capability {} resolved using DiscoveryService: {}.", resolvedCapability.get(), discoveryURL);
                return resolvedCapability.get();
            }
        } catch (Exception e) {
            // The exception is logged with its stack trace, and control then falls through to the
            // shared failure below.
            LOG.error("Unable to resolve {} using DiscoveryService: {}.",
                    capability.getSimpleName(), discoveryURL, e);
        }

        LOG.error("Unable to get Contextual Image Service URL.");
        throw new ConfigurationException("Unable to get Contextual Image Service URL.");
    }

    private boolean hasOAuthProperties(Properties properties) {
        // ServiceUri is always present, so in practice this is true exactly when the TokenService
        // section supplied ClientId and ClientSecret.
        return properties.containsKey("ServiceUri") &&
                properties.containsKey("ClientId") &&
                properties.containsKey("ClientSecret");
    }
}
