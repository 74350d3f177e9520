package com.jaldeza.web.experience.client;

import com.jaldeza.odata.client.api.ODataActionClientQuery;
import com.jaldeza.odata.client.api.ODataClientQuery;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

/**
 * Entry point to the OData client.
 */
public interface Client {

    /**
     * Executes the specified query and returns the entity specified by it.
     *
     * @param query the OData query to execute
     *
     * @return the entity
     */
    Object getEntity(ODataClientQuery query);

    /**
     * Executes the specified query and returns the entities specified by it.
     *
     * @param query the OData query to execute
     *
     * @return the entities
     */
    Object getEntities(ODataClientQuery query);

    /**
     * Creates the specified entity.
     *
     * @param entity the entity to create
     *
     * @return the created entity
     */
    Object createEntity(Object entity);

    /**
     * Deletes the specified OData ID aware entity.
     *
     * @param entity the OData ID aware entity
     */
    void deleteEntity(ODataIdAwareEntity entity);

    /**
     * Executes the specified OData action query.
     *
     * @param query the OData action query to execute
     *
     * @return the result of the action
     */
    Object performAction(ODataActionClientQuery query);
}
