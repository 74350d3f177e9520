package com.telmerex.meta;

/**
 * The metadata of a publication.
 */
public interface PublicationMeta {
}
