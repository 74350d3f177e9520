/*
 * Holds one publication's metadata in fields that only the PublicationMeta getters read; nothing
 * here computes, checks or changes them.
 */
package com.jaldeza.web.model;

import com.telmerex.meta.PublicationMeta;

/**
 * The metadata of a publication, as the content service sends it.
 */
public class PublicationMetaImpl implements PublicationMeta {

    private int id;
    private String title;
    private String key;
    private String publicationPath;
    /**
     * The publication path and URL are kept apart from the multimedia path and URL. Each getter
     * returns its own field unchanged, or null when it was never set.
     */
    private String publicationUrl;
    private String multimediaPath;
    private String multimediaUrl;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getPublicationPath() {
        return publicationPath;
    }

    @Override
    public String getPublicationUrl() {
        return publicationUrl;
    }

    @Override
    public String getMultimediaPath() {
        return multimediaPath;
    }

    @Override
    public String getMultimediaUrl() {
        return multimediaUrl;
    }

    @Override
    public String toString() {
        // Only the id and title are shown, as in PublicationMeta[id=1, title=Example Site].
        return "PublicationMeta[id=" + id + ", title=" + title + "]";
    }
}
