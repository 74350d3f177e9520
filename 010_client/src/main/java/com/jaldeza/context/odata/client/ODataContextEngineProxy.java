/*
 * Implements ContextEngine by sending each request to the Context OData service. The constructor
 * reads a ContextServiceClientConfiguration that has already loaded its settings. From it, it
 * builds an optional OAuth token provider, an OData client for the service's entity classes, and a
 * version manager for the same service URL. Every public call checks version compatibility, builds
 * an OData query, and runs it in a loop of up to three attempts. Only I/O failures are retried,
 * after a growing pause, and the request headers, with the provider's token when one exists, are
 * rebuilt for each attempt. Results come back wrapped in ODataContextMapAdapter or
 * ODataContextVocabularyAdapter, or as the raw evaluated value.
 */
package com.jaldeza.context.odata.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.ResolverException;
import com.jaldeza.context.api.resolution.Evidence;
import com.jaldeza.context.odata.ContextODataServiceEntitiesProvider;
import com.jaldeza.context.odata.model.ODataContextMap;
import com.jaldeza.context.odata.model.ODataContextVocabulary;
import com.jaldeza.context.odata.model.adapter.ODataContextMapAdapter;
import com.jaldeza.context.odata.model.adapter.ODataContextVocabularyAdapter;
import com.jaldeza.context.odata.serialization.EvidenceSerializer;
import com.jaldeza.odata.client.BasicODataClientQuery;
import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.odata.client.ODataClientFactoryImpl;
import com.jaldeza.odata.client.ODataV4ClientComponentsProvider;
import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientFactory;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.exception.ODataClientException;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.OAuthTokenProvider;
import com.jaldeza.web.client.versions.ContentVersionManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link com.jaldeza.context.api.engine.ContextEngine} implementation fetching data using CIS OData Service.
 */
public class ODataContextEngineProxy implements ContextEngine {
    private static final Logger LOG = LoggerFactory.getLogger(ODataContextEngineProxy.class);
    /**
     * This is the base of the pause between attempts; sleep shows the resulting waits.
     */
    private static final int ATTEMPT_DELAY_FACTOR = 100;
    /**
     * The total number of attempts per call, counting the first one, not the number of extra
     * retries.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final String EVALUATE_EXPRESSION_FUNCTION = "EvaluateExpressionFunctionImport";

    /**
     * One serializer is shared across all instances and calls and is used only through serialize.
     */
    private static final EvidenceSerializer EVIDENCE_SERIALIZER = new EvidenceSerializer();

    private OAuthTokenProvider tokenProvider;

    private ODataClient oDataClient;
    private ContentVersionManager versionManager;

    /**
     * Constructor, which initializes internal {@link ODataClient}.
     *
     * @param configuration Context Service client configuration
     */
    public ODataContextEngineProxy(final ContextServiceClientConfiguration configuration) throws ConfigurationException {
        final Properties oauthProperties = new Properties();
        // The client properties are copied so the ServiceUri override below changes only the token
        // provider's settings, not the configuration object's properties.
        oauthProperties.putAll(configuration.getClientConfigurations());
        // A failed token provider is only logged; requests are then sent without an access token.
        // That includes the /ContextService fallback, where there is no discovery service URI.
        try {
            oauthProperties.put("ServiceUri", configuration.getDiscoveryServiceUri());
            tokenProvider = new OAuthTokenProvider(oauthProperties);
        } catch (Exception e) {
            LOG.info("Error Initializing Token Provider.", e);
        }

        final ODataClientFactory clientFactory = new ODataClientFactoryImpl();
        // The OData client is given every entity class the service exposes, by class name.
        List<String> entityClasses = ContextODataServiceEntitiesProvider.getODataServiceEntities().stream()
                .map(Class::getName)
                .collect(Collectors.toList());
        final ODataV4ClientComponentsProvider provider =
                new ODataV4ClientComponentsProvider(entityClasses, configuration.getClientConfigurations());
        oDataClient = clientFactory.create(provider);
        oDataClient.encodeURL(false);

        // The version manager talks to the same service URL. Its request properties, with any
        // token, are built once here rather than on each check.
        versionManager = new ContentVersionManager(provider.getWebServiceUrl().toString(), buildRequestProperties());
    }

    @Override
    public ContextMap<? extends Aspect> resolve(final Evidence evidence) throws ResolverException {
        // The version is checked before any other work, so against an incompatible service every
        // call fails with ODataClientRuntimeException and the query is never sent.
        checkVersion();
        final String serializedEvidence;
        try {
            // Serialization failures, checked or runtime, reach callers as ResolverException.
            serializedEvidence = getSerializedEvidence(evidence);
        } catch (ODataClientException e) {
            throw new ResolverException("Unable serialize evidence argument", e);
        }

        final ODataClientQuery oDataClientQuery;
        try {
            // The evidence JSON is URL-encoded and then quoted to form the entity key. For
            // example, {"a":1} becomes '%7B%22a%22%3A1%7D'.
            oDataClientQuery = new BasicODataClientQuery.Builder()
                    .withEntityType(ODataContextMap.class)
                    .withEntityKey(String.format("'%s'", URLEncoder.encode(serializedEvidence, "UTF-8")))
                    .build();
        } catch (UnsupportedEncodingException e) {
            throw new ResolverException("Unable to encode serialized evidence", e);
        }

        ODataContextMap result = null;
        // Trace with an I/O failure on every attempt: attempt 1 fails and waits, attempt 2 fails
        // and waits, and attempt 3 fails and rethrows, about 500 ms of waiting in total. Any other
        // ODataClientRuntimeException is rethrown at once.
        for (int attempt = 1; attempt <= MAX_RETRY_COUNT; attempt++) {
            try {
                // Request properties are rebuilt for each attempt, so every try asks the token
                // provider for its token again.
                result = (ODataContextMap) oDataClient.getEntity(buildRequestProperties(), oDataClientQuery);
                break;
            } catch (ODataClientRuntimeException e) {
                if (!retryIfNecessary(e)) {
                    throw e;
                } else {
                    if (attempt == MAX_RETRY_COUNT) {
                        LOG.debug("Retry limit exceeded.");
                        throw e;
                    } else {
                        sleep(attempt);
                    }
                }
            }
        }

        // This is reached only after a successful getEntity, because every failing path in the
        // loop throws.
        return new ODataContextMapAdapter(result);
    }

    @Override
    public ContextVocabulary getVocabulary() {
        checkVersion();

        final ODataClientQuery oDataClientQuery = new BasicODataClientQuery.Builder()
                .withEntityType(ODataContextVocabulary.class)
                .build();

        List<?> vocabularies = null;
        for (int attempt = 1; attempt <= MAX_RETRY_COUNT; attempt++) {
            try {
                // Same retry loop and retry rule as in resolve.
                vocabularies = oDataClient.getEntities(buildRequestProperties(), oDataClientQuery);
                break;
            } catch (ODataClientRuntimeException e) {
                if (!retryIfNecessary(e)) {
                    throw e;
                } else {
                    if (attempt == MAX_RETRY_COUNT) {
                        LOG.debug("Retry limit exceeded.");
                        throw e;
                    } else {
                        sleep(attempt);
                    }
                }
            }
        }

        // The service returns vocabularies as a collection and only the first element is used. A
        // null or empty collection is reported as an error instead of returning null.
        if (vocabularies != null && !vocabularies.isEmpty()) {
            return new ODataContextVocabularyAdapter((ODataContextVocabulary) vocabularies.get(0));
        } else {
            throw new ODataClientRuntimeException("Response returned from endpoint doesn't contain a vocabulary");
        }
    }

    @Override
    public Object evaluateExpression(final String expression, final ContextPropertyType type) {
        Object result = null;
        // Null arguments are rejected before the version check and before any request is made.
        if (expression == null || type == null) {
            throw new ODataClientRuntimeException("Expression or Type cannot be null");
        }
        checkVersion();

        ODataClientQuery oDataClientQuery = new FunctionImportClientQuery.Builder()
                .withEntityType(String.class)
                .withFunctionName(EVALUATE_EXPRESSION_FUNCTION)
                .withFunctionParameter("Expression", encloseWithinQuotesDoubleEncoded(expression))
                .withFunctionParameter("Type", encloseWithinQuotes(type.name()))
                .build();

        for (int attempt = 1; attempt <= MAX_RETRY_COUNT; attempt++) {
            try {
                result = oDataClient.getEntity(buildRequestProperties(), oDataClientQuery);
                break;
            } catch (ODataClientRuntimeException e) {
                if (!retryIfNecessary(e)) {
                    throw e;
                } else {
                    if (attempt == MAX_RETRY_COUNT) {
                        LOG.debug("Retry limit exceeded.");
                        throw e;
                    } else {
                        sleep(attempt);
                    }
                }
            }
        }

        // The result stays null only if getEntity itself returned null, since every failed attempt
        // either retries or throws.
        return result;
    }

    private String encloseWithinQuotesDoubleEncoded(String expression) {
        try {
            return encloseWithinQuotes(URLEncoder.encode(URLEncoder.encode(expression, StandardCharsets.UTF_8.name()),
                    StandardCharsets.UTF_8.name()));
        } catch (UnsupportedEncodingException e) {
            throw new ODataClientRuntimeException("Error encoding expression.", e);
        }
    }

    private String encloseWithinQuotes(String str) {
        return "'" + str + "'";
    }

    private void checkVersion() {
        if (!versionManager.isCompatible()) {
            // The same service version appears in the log entry and in the exception message.
            LOG.debug("CIL doesn't support CIS {}", versionManager.getServiceVersion());
            throw new ODataClientRuntimeException("Unsupported version: " + versionManager.getServiceVersion());
        }
    }

    private String getSerializedEvidence(final Evidence evidence) throws ODataClientException {
        try {
            return EVIDENCE_SERIALIZER.serialize(evidence);
        } catch (JsonProcessingException | RuntimeException e) {
            throw new ODataClientException(
                    "Caught exception " + e.getClass().getSimpleName()
                            + ":" + e.getMessage()
                            + " when serialising evidence into json format",
                    e);
        }
    }

    private Map<String, String> buildRequestProperties() {
        final URLConnectionRequestPropertiesBuilder urlPropsBuilder = new URLConnectionRequestPropertiesBuilder();
        // if provider is not configured properly then it's null
        if (tokenProvider != null) {
            // The token is fetched each time this method runs, which is once per request attempt.
            urlPropsBuilder.withAccessToken(tokenProvider.getToken());
        }
        return urlPropsBuilder.build();
    }

    private boolean retryIfNecessary(final ODataClientRuntimeException e) {
        final Throwable cause = e.getCause();
        // A retry happens only when the chain is ODataClientRuntimeException caused by
        // ODataClientException caused by an IOException. For example, a wrapped socket timeout is
        // retried. An ODataClientException with any other cause, or with no cause, is rethrown at
        // once by the caller.
        if (cause != null && cause instanceof ODataClientException) {
            final Throwable originalCause = cause.getCause();
            if (originalCause != null && originalCause instanceof IOException) {
                LOG.debug("Request failed, retrying.", e);
                return true;
            }
        }
        return false;
    }

    /**
     * Waits (attempt + 1) * 100 ms: attempt 1 waits 200 ms, attempt 2 waits 300 ms. If the wait is
     * interrupted, the interrupt status is restored and no further attempt is made.
     */
    private void sleep(final int attempt) {
        try {
            Thread.sleep((attempt + 1) * ATTEMPT_DELAY_FACTOR);
        } catch (InterruptedException e) {
            LOG.debug("Retry process was interrupted. Exiting.", e);
            // Restoring the interrupt flag lets the calling thread still see the interruption
            // after the runtime exception unwinds the retry loop.
            Thread.currentThread().interrupt();
            throw new ODataClientRuntimeException("Retry process was interrupted.", e);
        }
    }
}
