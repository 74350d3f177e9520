/*
 * Stand-in for the binary link resolver of the content delivery linking API: see Link.
 */
package com.jaldeza.web.api.linking;

/**
 * Resolves binary links of a publication.
 */
public class BinaryLinkImpl {

    public BinaryLinkImpl(int publicationId) {
    }

    public Link getLink(String binaryUri, String anchor, String parameters, String linkText, boolean showTextOnFail) {
        return Link.resolve("binary", binaryUri);
    }
}
