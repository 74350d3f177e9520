/*
 * Holds a schema's id, the id of the publication it belongs to, and its title for the SchemaMeta
 * getters; toString prints all three.
 */
package com.jaldeza.web.model;

import com.telmerex.meta.SchemaMeta;

/**
 * The metadata of a schema, as the content service sends it.
 */
public class SchemaMetaImpl implements SchemaMeta {

    private int id;
    private int publicationId;
    private String title;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getPublicationId() {
        return publicationId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "SchemaMeta[publicationId=" + publicationId + ", id=" + id + ", title=" + title + "]";
    }
}
