/*
 * Stand-in for the page link resolver of the content delivery linking API: see Link.
 */
package com.jaldeza.web.api.linking;

/**
 * Resolves page links of a publication.
 */
public class PageLinkImpl {

    public PageLinkImpl(int publicationId) {
    }

    public Link getLink(String pageUri, String anchor, String parameters, String linkText, boolean showTextOnFail) {
        return Link.resolve("page", pageUri);
    }
}
