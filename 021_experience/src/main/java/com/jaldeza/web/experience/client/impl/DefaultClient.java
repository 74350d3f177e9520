package com.jaldeza.web.experience.client.impl;

import com.jaldeza.odata.client.ODataClientFactoryImpl;
import com.jaldeza.odata.client.api.ODataActionClientQuery;
import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.experience.client.Client;
import com.jaldeza.web.experience.client.configuration.ClientConfigurationLoader;

/**
 * Client which proxies calls to {@link ODataClient} without sending any request properties.
 */
public class DefaultClient implements Client {
    /**
     * Protected so that SecuredClient uses the same client and changes only the request properties
     * passed with each call.
     */
    protected final ODataClient oDataClient;

    /**
     * This is default constructor
     *
     * @param clientConfigurationLoader the client configuration loader
     * @throws ConfigurationException when client can not be initialized
     */
    DefaultClient(ClientConfigurationLoader clientConfigurationLoader) throws ConfigurationException {
        // The components provider fixes the OData version, the entity classes and the service URI.
        // The loader must therefore have resolved its URL before this call.
        oDataClient = new ODataClientFactoryImpl().create(clientConfigurationLoader.loadODataClientComponentsProvider());
        // URL encoding is turned off for every request made through this client, including
        // requests from SecuredClient.
        oDataClient.encodeURL(false);
    }

    /**
     * Executes the specified query and returns the entity specified by it.
     *
     * @param query the OData query to execute
     * @return the entity
     * @see com.jaldeza.odata.client.api.ODataClient#getEntity(java.util.Map, ODataClientQuery)
     */
    @Override
    public Object getEntity(ODataClientQuery query) {
        // Null request properties mean that no extra request headers, such as an access token, are
        // sent.
        return oDataClient.getEntity(null, query);
    }

    /**
     * Executes the specified query and returns the entities specified by it.
     *
     * @param query the OData query to execute
     * @return the entities
     * @see com.jaldeza.odata.client.api.ODataClient#getEntities(java.util.Map, ODataClientQuery)
     */
    @Override
    public Object getEntities(ODataClientQuery query) {
        return oDataClient.getEntities(null, query);
    }

    /**
     * Creates the specified entity.
     *
     * @param entity the entity to create
     * @return the created entity
     * @see com.jaldeza.odata.client.api.ODataClient#createEntity(java.util.Map, Object)
     */
    @Override
    public Object createEntity(Object entity) {
        return oDataClient.createEntity(null, entity);
    }

    /**
     * Deletes the specified OData ID aware entity.
     *
     * @param entity the OData ID aware entity
     * @see com.jaldeza.odata.client.api.ODataClient#deleteEntity(java.util.Map, ODataIdAwareEntity)
     */
    @Override
    public void deleteEntity(ODataIdAwareEntity entity) {
        oDataClient.deleteEntity(null, entity);
    }

    /**
     * Executes the specified OData action query.
     *
     * @param query the OData action query to execute
     * @return the result of the action
     * @see com.jaldeza.odata.client.api.ODataClient#performAction(java.util.Map, ODataActionClientQuery)
     */
    @Override
    public Object performAction(ODataActionClientQuery query) {
        return oDataClient.performAction(null, query);
    }
}
