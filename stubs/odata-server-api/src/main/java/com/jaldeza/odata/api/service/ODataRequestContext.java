/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.service;

import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.parser.ODataUri;

/**
 * The request an operation serves: its parsed URI and the service's entity data model.
 */
public class ODataRequestContext {

    private final ODataUri uri;
    private final EntityDataModel entityDataModel;

    public ODataRequestContext(ODataUri uri, EntityDataModel entityDataModel) {
        this.uri = uri;
        this.entityDataModel = entityDataModel;
    }

    public ODataUri getUri() {
        return uri;
    }

    public EntityDataModel getEntityDataModel() {
        return entityDataModel;
    }
}
