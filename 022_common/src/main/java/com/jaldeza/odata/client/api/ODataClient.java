package com.jaldeza.odata.client.api;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.util.List;
import java.util.Map;

/**
 * Client of one OData service. Each call takes the request properties (HTTP headers, such as the
 * authorization header) to send with it; they may be null.
 * <p>
 * Failures are thrown as {@link com.jaldeza.odata.client.api.exception.ODataClientRuntimeException}.
 */
public interface ODataClient {

    /**
     * Whether the client percent-encodes the characters of a query that may not stand in a URL (the
     * default). Callers that encode keys and parameters themselves turn it off.
     */
    void encodeURL(boolean encode);

    /**
     * @return the entity (or value) the query addresses, or null when the service doesn't know it
     */
    Object getEntity(Map<String, String> requestProperties, ODataClientQuery query);

    List<?> getEntities(Map<String, String> requestProperties, ODataClientQuery query);

    /**
     * Posts the entity to its entity set.
     *
     * @return the entity as the service stored it
     */
    Object createEntity(Map<String, String> requestProperties, Object entity);

    void deleteEntity(Map<String, String> requestProperties, ODataIdAwareEntity entity);

    /**
     * @return the result of the action, mapped to the query's return type, or null when it has none
     */
    Object performAction(Map<String, String> requestProperties, ODataActionClientQuery query);
}
