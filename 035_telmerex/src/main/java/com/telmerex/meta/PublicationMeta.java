/*
 * Read-only view of a publication: its id, title and key, and the path and URL pairs for its pages
 * and its multimedia.
 */
package com.telmerex.meta;

/**
 * The metadata of a publication.
 */
public interface PublicationMeta {

    int getId();

    String getTitle();

    String getKey();

    String getPublicationPath();

    String getPublicationUrl();

    String getMultimediaPath();

    String getMultimediaUrl();
}
