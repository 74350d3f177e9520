package com.jaldeza.odata.client.api;

import java.util.Map;

/**
 * An action call. Its result is mapped to {@link #getEntityType()}.
 */
public interface ODataActionClientQuery extends ODataClientQuery {

    /**
     * @return the parameters by name, each value a JSON literal, in the order they are sent
     */
    Map<String, String> getActionParameters();
}
