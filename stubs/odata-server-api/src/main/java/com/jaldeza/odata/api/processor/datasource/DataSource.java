/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.processor.datasource;

import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.parser.ODataUri;

/**
 * Where the entities of a service are stored.
 */
public interface DataSource {

    /**
     * Removes the entity the URI names.
     */
    void delete(ODataUri uri, EntityDataModel entityDataModel) throws ODataException;

    /**
     * Stores the entity in place of the one the URI names.
     */
    void update(ODataUri uri, Object entity, EntityDataModel entityDataModel) throws ODataException;
}
