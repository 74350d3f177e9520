package com.jaldeza.web.experience.client.impl;

import com.jaldeza.odata.client.URLConnectionRequestPropertiesBuilder;
import com.jaldeza.odata.client.api.ODataActionClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.impl.OAuthTokenProvider;
import com.jaldeza.web.experience.client.configuration.ClientConfigurationLoader;

import java.util.Map;

/**
 * Client which uses {@link OAuthTokenProvider} to add an access token to every request
 * sent through the ODataClient.
 *
 * @see DefaultClient
 */
public class SecuredClient extends DefaultClient {

    private final OAuthTokenProvider tokenProvider;

    /**
     * This is default constructor
     *
     * @param clientConfigurationLoader the client configuration loader
     * @throws ConfigurationException when client can not be initialized
     */
    SecuredClient(ClientConfigurationLoader clientConfigurationLoader) throws ConfigurationException {
        // The ODataClient is built first. If that fails, the token configuration is never read.
        super(clientConfigurationLoader);

        // Throws ConfigurationException if the configuration has no /TokenService section.
        tokenProvider = new OAuthTokenProvider(clientConfigurationLoader.loadTokenProviderConfiguration());
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jaldeza.odata.client.api.ODataClient#getEntity(Map, ODataClientQuery)
     */
    @Override
    public Object getEntity(ODataClientQuery query) {

        // The properties are rebuilt on every call, so each request gets the token provider's
        // current token.
        return oDataClient.getEntity(buildRequestProperties(), query);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jaldeza.odata.client.api.ODataClient#getEntities(Map, ODataClientQuery)
     */
    @Override
    public Object getEntities(ODataClientQuery query) {

        return oDataClient.getEntities(buildRequestProperties(), query);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jaldeza.odata.client.api.ODataClient#createEntity(Map, Object)
     */
    @Override
    public Object createEntity(Object entity) {

        return oDataClient.createEntity(buildRequestProperties(), entity);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jaldeza.odata.client.api.ODataClient#deleteEntity(Map, ODataIdAwareEntity)
     */
    @Override
    public void deleteEntity(ODataIdAwareEntity entity) {

        oDataClient.deleteEntity(buildRequestProperties(), entity);
    }

    /**
     * Wrapper to easily construct the request properties and add the token to the headers
     *
     * @return a map consisting of the access_token
     */
    private Map<String, String> buildRequestProperties() {

        // The map holds only the access token. A new map is built for every request.
        return new URLConnectionRequestPropertiesBuilder()
                .withAccessToken(tokenProvider.getToken())
                .build();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jaldeza.odata.client.api.ODataClient#performAction(Map, ODataActionClientQuery)
     */
    @Override
    public Object performAction(ODataActionClientQuery query) {

        return oDataClient.performAction(buildRequestProperties(), query);
    }

}
