/*
 * Sends JSON requests (GET, POST, PUT, DELETE) to a UGC web service through one shared JAX-RS
 * client held by an eagerly built singleton. The constructor sets the base URL, timeouts and a
 * token provider, first through the discovery-based loader and, only if that throws
 * ConfigurationException, from the legacy configuration tree. Each request method appends the
 * caller's query to the base URL, escapes a few characters, and attaches forwarded claims as
 * cookies plus a bearer token before sending. A runtime failure caused by an I/O error is retried
 * for up to four attempts with growing pauses; any other failure, or a failure on the fourth
 * attempt, becomes UGCClientRuntimeException.
 */
package com.jaldeza.web.ugc.taglib.webservice;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.LegacyTokenProvider;
import com.jaldeza.web.client.impl.OAuthTokenProvider;
import com.jaldeza.web.ugc.UGCConfigurationLoader;
import com.jaldeza.web.ugc.taglib.UGCClientRuntimeException;
import com.jaldeza.web.ugc.taglib.webservice.configuration.UGCServiceConfigurationLoader;
import com.jaldeza.web.ugc.taglib.webservice.configuration.UGCServiceConfigurationLoaderImpl;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.configuration.Configuration;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client to communicate with the Content Delivery UGC web service
 *
 */
public final class WebServiceClient {

    private static final Logger LOG = LoggerFactory.getLogger(WebServiceClient.class);

    /**
     * Jersey client property keys; the timeout values set under them are in milliseconds.
     */
    private static final String READ_TIMEOUT = "jersey.config.client.readTimeout";
    private static final String CONNECT_TIMEOUT = "jersey.config.client.connectTimeout";

    /**
     * Child and attribute names read from the legacy configuration tree by
     * initClientUsingLegacyConfiguration.
     */
    private static final String CONFIG_ODATA_ENDPOINT = "ODataEndpoint";
    private static final String CONFIG_URL = "URL";
    private static final String CONFIG_CONNECTION_TIMEOUT = "ConnectionTimeout";
    private static final String CONFIG_READ_TIMEOUT = "ReadTimeout";
    private static final String CONFIG_SECURITY = "Security";
    private static final String CONFIG_ENDPOINT = "Endpoint";

    /**
     * Used first in escapeQuery so that the escapes inserted afterwards are not themselves escaped
     * again.
     */
    private static final Pattern PERCENTAGE = Pattern.compile("%");

    /**
     * 20000 ms, i.e. 20 seconds, used when a legacy endpoint omits the attribute; the read timeout
     * is also used as-is by the discovery path.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 20000;
    private static final int DEFAULT_READ_TIMEOUT = 20000;

    /**
     * The pause before the next attempt is (failed attempt index + 1) * 100 ms, so 100, 200 and
     * 300 ms after attempts 0, 1 and 2, at most 600 ms in all.
     */
    private static final int ATTEMPT_DELAY_FACTOR = 100;
    /**
     * Total attempts including the first one, not the number of retries.
     */
    private static final int MAX_RETRY_COUNT = 4;

    /**
     * Built during class initialization, so a RuntimeException from the legacy configuration path
     * makes loading this class fail.
     */
    private static final WebServiceClient INSTANCE = new WebServiceClient();

    /**
     * One client is shared by all requests; its properties are set only during construction.
     */
    private Client client;

    /**
     * addSecurityHeaders uses this provider when set and falls back to legacyTokenProvider only
     * when it is null.
     */
    private OAuthTokenProvider restTokenProvider;
    private LegacyTokenProvider legacyTokenProvider;

    /** Configured Url used to build the full web service url in combination with the query part */
    private String webServiceURL;

    public static WebServiceClient getInstance() {
        return INSTANCE;
    }

    /**
     * Create and configure the web service client.
     */
    private WebServiceClient() {
        // Created before either configuration path because both set timeout properties on it.
        this.client = ClientBuilder.newClient();

        // 1. Try to configure the Web Service client using REST Discovery Service
        boolean initializedUsingRestConfiguration = false;
        // The flag becomes true only if initClientUsingDiscoService returns normally; a failure to
        // build the token provider is logged inside it and does not trigger the legacy fallback.
        try {
            final UGCServiceConfigurationLoader loader = new UGCServiceConfigurationLoaderImpl();
            initClientUsingDiscoService(loader);
            initializedUsingRestConfiguration = true;
        } catch (final ConfigurationException e) {
            LOG.trace("Unable to configure the client using disco service. Proceeding with legacy style!", e);
        }

        //2. Use legacy configuration
        if(!initializedUsingRestConfiguration) {
            initClientUsingLegacyConfiguration();
        }
    }

    /**
     * Initialize UGC Web Service client using configuration from the UGCServiceConfigurationLoader
     *
     * @param loader Loader providing the UGC service and token provider configuration.
     */
    private void initClientUsingDiscoService(final UGCServiceConfigurationLoader loader) throws ConfigurationException {
        // A ConfigurationException here reaches the constructor, which then switches to the legacy
        // configuration.
        final Properties ugcConfiguration = loader.getUgcConfiguration();

        this.webServiceURL = ugcConfiguration.getProperty("ServiceUri");
        // The connect timeout is passed as the string read from the properties, whereas the legacy
        // path passes an int.
        this.client.property(CONNECT_TIMEOUT, ugcConfiguration.getProperty("ConnectionTimeout"));
        // No read timeout is read from the discovery configuration; the 20000 ms default is always
        // applied.
        this.client.property(READ_TIMEOUT, DEFAULT_READ_TIMEOUT);

        // Init OAuth Token Provider
        if(loader.isTokenConfigurationAvailable()) {
            LOG.trace("Starting to initialize Token Provider");
            try {
                this.restTokenProvider = new OAuthTokenProvider(loader.getOauthTokenProviderConfiguration());
            } catch (final Exception e) {
                // Only the message is logged; restTokenProvider stays null, and since legacy
                // configuration is not read on this path, requests then carry no authorization
                // header.
                LOG.error("Error Initializing Token Provider: " + e.getMessage());
            }
        }
    }

    /**
     * Initialize Web Service client using the configuration from the <code>UGCConfigurationLoader</code>
     */
    private void initClientUsingLegacyConfiguration() {
        try {
            // A configuration error here is wrapped into an unchecked exception below.
            Configuration config = UGCConfigurationLoader.getConfiguration();
            // Without an ODataEndpoint child nothing is set: the URL, timeouts and token provider
            // keep their initial values.
            if (config.hasChild(CONFIG_ODATA_ENDPOINT)) {
                Configuration endpoint = config.getChild(CONFIG_ODATA_ENDPOINT);
                this.webServiceURL = endpoint.getAttribute(CONFIG_URL);
                this.client.property(CONNECT_TIMEOUT, endpoint
                    .getAttributeAsInt(CONFIG_CONNECTION_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT));
                this.client.property(READ_TIMEOUT, endpoint
                    .getAttributeAsInt(CONFIG_READ_TIMEOUT, DEFAULT_READ_TIMEOUT));

                if (endpoint.hasChild(CONFIG_SECURITY)) {
                    final Configuration security = endpoint.getChild(CONFIG_SECURITY);
                    // The Security attributes are copied under the same keys the discovery
                    // configuration uses (ServiceUri, ClientId, ClientSecret) before being given
                    // to LegacyTokenProvider.
                    final Properties securityProps = new Properties();
                    securityProps.put("ServiceUri", security.getAttribute(CONFIG_ENDPOINT));
                    securityProps.put("ClientId", security.getAttribute("ClientId"));
                    securityProps.put("ClientSecret", security.getAttribute("ClientSecret"));

                    if(this.legacyTokenProvider == null) {
                        LOG.trace("Initializing Legacy Token Provider from legacy config");
                        try {
                            this.legacyTokenProvider = new LegacyTokenProvider(securityProps);
                        } catch (final Exception e) {
                            // A construction failure is logged and leaves the provider null, so
                            // requests are sent without an authorization header.
                            LOG.error("It was unable to create Legacy Token Provider with legacy config", e);
                        }
                    }
                }
            }
        } catch (final com.telmerex.configuration.ConfigurationException e) {
            // Because this runs from the static singleton initialization, the exception aborts
            // loading of the class.
            throw new RuntimeException("Error configuring webservice client.", e);
        }
    }

    /**
     * Get response for specified query string.
     * @param queryString Query string.
     * @return Response.
     * @throws WebServiceException If problem is detected during response retrieval.
     */
    public String getResponse(final String queryString) throws WebServiceException {
        // A null query is rejected with the checked WebServiceException; any other failure
        // surfaces as UGCClientRuntimeException.
        if(queryString != null) {
            // The whole URL, base included, is escaped; for example a query "/X?q=50% off" becomes
            // "/X?q=50%25%20off".
            final String wsQueryString = escapeQuery(this.webServiceURL + queryString);

            // The target is built once, but addHeaders creates a new builder on each attempt, so
            // claims and the token are read again for every retry.
            WebTarget webTarget = this.client.target(wsQueryString);
            LOG.trace("Fire web service query: {}", webTarget.getUri().toString());
            String output;

            //Retry GET operation
            int attempt = 0;
            while (attempt < MAX_RETRY_COUNT) {
                try {
                    output = addHeaders(webTarget)
                            .accept(MediaType.APPLICATION_JSON)
                            .get(String.class);
                    return output;

                } catch (RuntimeException e) {
                    LOG.debug("An runtime exception occurred on " + attempt + " retry", e);
                    // Gives up on attempt index 3 or when the failure has no I/O cause; otherwise
                    // pauses and tries again, so an HTTP error without an I/O cause fails at once.
                    if (attempt == (MAX_RETRY_COUNT - 1) || !retryIfNecessary(e)) {
                        throw new UGCClientRuntimeException("Unable to perform GET operation even with retry", e);
                    } else {
                        sleep(attempt);
                        ++attempt;
                    }
                }
            }
            return null;
        }
        LOG.error("Null web service query!");
        throw new WebServiceException("Null web service query!");
    }

    /**
     * Post data to the specified query string.
     * @param queryString Query string.
     * @param data JSON data to post.
     * @return Response.
     * @throws WebServiceException If the query string is null.
     */
    public String post(final String queryString, final String data) throws WebServiceException {
        // Same URL building and retry rules as getResponse; the data string is sent as an
        // application/json body and the response body is returned as a string.
        if(queryString != null) {
            final String wsQueryString = escapeQuery(this.webServiceURL + queryString);

            WebTarget webTarget = this.client.target(wsQueryString);
            LOG.trace("Fire web service query: {}.", webTarget.getUri().toString());
            String output;

            //Retry POST operation
            int attempt = 0;
            while (attempt < MAX_RETRY_COUNT) {
                try {
                    output = addHeaders(webTarget)
                            .accept(MediaType.APPLICATION_JSON)
                            .post(Entity.json(data), String.class);
                    return output;

                } catch (RuntimeException e) {
                    LOG.debug("An runtime exception occurred on " + attempt + " retry", e);
                    if (attempt == (MAX_RETRY_COUNT - 1) || !retryIfNecessary(e)) {
                        throw new UGCClientRuntimeException("Unable to perform POST operation even with retry", e);
                    } else {
                        sleep(attempt);
                        ++attempt;
                    }
                }
            }
            return null;
        }
        LOG.error("Null web service query!");
        throw new WebServiceException("Null web service query!");
    }

    /**
     * Put data to the specified query string.
     * @param queryString Query string.
     * @param data JSON data to put.
     * @throws WebServiceException If the query string is null.
     */
    public void put(final String queryString, final String data) throws WebServiceException {
        // Same URL building and retry rules as getResponse; the response is discarded and a
        // successful send leaves the loop through break.
        if(queryString != null) {
            final String wsQueryString = escapeQuery(this.webServiceURL + queryString);

            WebTarget webTarget = this.client.target(wsQueryString);
            LOG.trace("Fire web service query: {}.", webTarget.getUri().toString());

            //Retry PUT operation
            int attempt = 0;
            while (attempt < MAX_RETRY_COUNT) {
                try {
                    addHeaders(webTarget)
                            .accept(MediaType.APPLICATION_JSON)
                            .put(Entity.json(data));
                    break;

                } catch (RuntimeException e) {
                    LOG.debug("An runtime exception occurred on " + attempt + " retry", e);
                    if (attempt == (MAX_RETRY_COUNT - 1) || !retryIfNecessary(e)) {
                        throw new UGCClientRuntimeException("Unable to perform PUT operation even with retry", e);
                    } else {
                        sleep(attempt);
                        ++attempt;
                    }
                }
            }
        } else {
            LOG.error("Null web service query!");
            throw new WebServiceException("Null web service query!");
        }
    }

    /**
     * Sends a DELETE with the same URL building and retry rules as the other methods; a null query
     * throws WebServiceException and the response is discarded.
     */
    public void delete(final String queryString) throws WebServiceException {
        if(queryString != null) {
            final String wsQueryString = escapeQuery(this.webServiceURL + queryString);

            WebTarget webTarget = this.client.target(wsQueryString);
            LOG.trace("Fire web service query: {}.", webTarget.getUri().toString());

            //Retry DELETE operation
            int attempt = 0;
            while (attempt < MAX_RETRY_COUNT) {
                try {
                    addHeaders(webTarget)
                            .accept(MediaType.APPLICATION_JSON_TYPE)
                            .delete();
                    break;

                } catch (RuntimeException e) {
                    LOG.debug("An runtime exception occurred on " + attempt + " retry", e);
                    if (attempt == (MAX_RETRY_COUNT - 1) || !retryIfNecessary(e)) {
                        throw new UGCClientRuntimeException("Unable to perform DELETE operation even with retry", e);
                    } else {
                        sleep(attempt);
                        ++attempt;
                    }
                }
            }
        } else {
            LOG.error("Null web service query!");
            throw new WebServiceException("Null web service query!");
        }
    }

    /**
     * Returns the base URL chosen during construction, which stays null if neither configuration
     * path set it.
     */
    public String getWebServiceURL() {
        return this.webServiceURL;
    }

    /**
     * Transform a query in a valid, normalized query for accepting by server.
     * @param originalQuery Query to be normalized.
     * @return Query that is escaped and valid for server processing.
     */
    private static String escapeQuery(final String originalQuery) {
        if(originalQuery != null) {
            // Done first: with the order reversed, a quote would become %22 and then %2522.
            String escapedQuery = PERCENTAGE.matcher(originalQuery).replaceAll("%25");
            escapedQuery = escapedQuery.replaceAll("\"", "%22");
            // Braces and caret are regex metacharacters for replaceAll and so are
            // backslash-escaped; the space uses a literal replace, and characters not listed here
            // pass through unchanged.
            escapedQuery = escapedQuery.replaceAll("\\{", "%7B");
            escapedQuery = escapedQuery.replaceAll("\\}", "%7D");
            escapedQuery = escapedQuery.replaceAll("\\^", "%5E");
            return escapedQuery.replace(" ", "%20");
        }
        return originalQuery;
    }

    private Invocation.Builder addHeaders(WebTarget webResource) {
        // The claim store belongs to the current request context; without one, the request is
        // still sent, carrying only the security header.
        final ClaimStore claimStore = WebContext.getCurrentClaimStore();
        final Invocation.Builder builder = webResource.request();

        if (claimStore != null) {
            forwardClaims(builder, claimStore);
        } else {
            LOG.error("Ambient framework is not properly configured!");
        }
        return addSecurityHeaders(builder);
    }

    private void forwardClaims(Invocation.Builder builder, final ClaimStore claimStore) {
        // Each configured name is parsed with URI.create; an invalid name throws
        // IllegalArgumentException, which the request loop treats as a failure without an I/O
        // cause and does not retry.
        final List<String> forwardedClaimNames = UGCConfigurationLoader.getForwardedClaims();

        final Map<URI, Object> forwardedClaims = new HashMap<>();
        for (String c : forwardedClaimNames) {
            URI claimName = URI.create(c);
            // Claims that are absent or have a null value are skipped; if none remain, no cookie
            // is attached.
            if (claimStore.contains(claimName) && claimStore.get(claimName) != null) {
                forwardedClaims.put(claimName, claimStore.get(claimName));
            }
        }
        if (forwardedClaims.size() > 0) {
            LOG.trace("There are {} claims to be serialized and attached to the request.", forwardedClaims.size());
            // The serializer returns a list of cookies under the configured cookie name, and each
            // one is added to the request separately.
            final ClaimCookieSerializer serializer = new ClaimCookieSerializer(UGCConfigurationLoader.getClaimCookieName());
            final List<ClaimsCookie> cookies = serializer.serializeClaims(forwardedClaims);
            if (cookies != null) {
                for (ClaimsCookie claimsCookie : cookies) {
                    LOG.debug("Attaching to the request the cookie with name: {} and value: {}",
                            claimsCookie.getName(), new String(claimsCookie.getValue()));

                    builder.cookie(new Cookie(claimsCookie.getName(), new String(claimsCookie.getValue())));
                }
            }
        }
    }

    /**
     * Obtain and add OAuth token to header
     * @return The builder, with the authorization header if a token could be obtained.
     */
    private Invocation.Builder addSecurityHeaders(final Invocation.Builder builder) {
        LOG.trace("Obtaining OAuth token");
        try {
            final String authorization = "authorization";
            final String bearer = "Bearer ";
            // A token is requested from the provider on every request; the OAuth provider takes
            // precedence over the legacy one.
            if (restTokenProvider != null) {
                return builder.header(authorization, bearer + restTokenProvider.getToken());
            } else {
                if (legacyTokenProvider != null) {
                    return builder.header(authorization, bearer + legacyTokenProvider.getToken());
                }
            }
        } catch (Exception e) { // do not let any exception from the token providers escape
            LOG.error("It was unable to obtain token", e);
        }
        return builder;
    }

    private void sleep(final int inAttempt){
        // Converts the zero-based failed attempt index into a multiplier, so index 0 waits 100 ms
        // rather than 0.
        final int attempt = inAttempt + 1;
        try {
            Thread.sleep(attempt * ATTEMPT_DELAY_FACTOR);
        } catch (InterruptedException e) {
            LOG.debug("Retry process was interrupted. Exiting.", e);
            // Restores the interrupt flag before throwing; since sleep is called from the catch
            // block, this exception is not caught by the retry loop and ends the request at once.
            Thread.currentThread().interrupt();
            throw new UGCClientRuntimeException("Retry process was interrupted", e);
        }
    }

    /**
     * Check whether a failed request should be retried, which is the case when it was caused by an I/O error.
     *
     * @param e The exception thrown by the request.
     * @return true if we need to retry, false otherwise
     */
    private boolean retryIfNecessary(RuntimeException e) {
        // A RuntimeException wrapping an IOException, directly or through a RuntimeException, qualifies.
        // An IOException at any other depth is not retried.
        Throwable cause = e.getCause();
        // Covers a failure whose direct cause is the I/O error, such as a connection or read
        // problem reported by the client.
        if (cause instanceof IOException) {
            LOG.debug("Request failed, retrying.", e);
            return true;
        }
        if (cause != null && cause instanceof RuntimeException) {
            Throwable originalCause = cause.getCause();
            if (originalCause != null && originalCause instanceof IOException) {
                //We do a full retry with a new request
                LOG.debug("Request failed, retrying.", e);
                return true;
            }
        }
        return false;
    }
}
