package com.telmerex.meta;

/**
 * The metadata of a schema of a publication.
 */
public interface SchemaMeta {

    int getId();

    int getPublicationId();

    String getTitle();
}
