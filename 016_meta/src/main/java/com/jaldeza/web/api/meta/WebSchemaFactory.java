package com.jaldeza.web.api.meta;

import com.telmerex.meta.SchemaMeta;

import java.util.Collection;

/**
 * Factory for getting SchemaMeta
 */
public interface WebSchemaFactory {

    /**
     * @return the schema, or null when the publication has no such schema
     */
    SchemaMeta getSchema(int publicationId, int schemaId);

    /**
     * @return the schemas of the publication, empty when there are none
     */
    Collection<SchemaMeta> getSchemas(int publicationId);

    /**
     * @return the schemas of all publications
     */
    Collection<SchemaMeta> getSchemas();
}
