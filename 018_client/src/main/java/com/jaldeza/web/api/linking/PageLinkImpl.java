/*
 * Resolves a page URI to its URL through GetPageLinkFunctionImport. Link.resolve appends the
 * anchor when it is non-empty.
 */
package com.jaldeza.web.api.linking;

import com.jaldeza.odata.client.FunctionImportClientQuery;

/**
 * Resolves page links of a publication to the page's URL through the content service.
 */
public class PageLinkImpl {

    private final int publicationId;

    public PageLinkImpl(int publicationId) {
        this.publicationId = publicationId;
    }

    public Link getLink(String pageUri, String anchor, String linkAttributes, String linkText, boolean showTextOnFail) {
        // Only the item id of the page URI is sent, such as 17 of tcm:2-17-64; the publication
        // comes from the constructor, not from the URI.
        String url = Link.resolve(new FunctionImportClientQuery.Builder().withFunctionName("GetPageLinkFunctionImport")
                .withFunctionParameter("PublicationId", publicationId + "")
                .withFunctionParameter("PageId", Link.itemId(pageUri)), anchor);
        return new Link(url, linkText, linkAttributes, showTextOnFail);
    }
}
