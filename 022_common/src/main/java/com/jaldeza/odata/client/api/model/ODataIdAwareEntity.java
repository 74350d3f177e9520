package com.jaldeza.odata.client.api.model;

import java.io.Serializable;

/**
 * An entity that knows the value of its own key, so the client can address it (for example to delete it).
 */
public interface ODataIdAwareEntity extends Serializable {
    String getId();

    void setId(String id);
}
