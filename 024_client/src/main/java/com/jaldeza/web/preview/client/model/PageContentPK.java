/*
 * Immutable composite key pairing a page id with a publication id; both values are fixed at
 * construction and only exposed through getters.
 */
package com.jaldeza.web.preview.client.model;

import java.io.Serializable;

public class PageContentPK implements Serializable {
    private final int pageId;

    private final int publicationId;

    public PageContentPK(int pageId, int publicationId) {
        this.pageId = pageId;
        this.publicationId = publicationId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getPublicationId() {
        return publicationId;
    }
}
