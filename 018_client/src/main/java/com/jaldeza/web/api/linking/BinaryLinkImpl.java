package com.jaldeza.web.api.linking;

import com.jaldeza.odata.client.FunctionImportClientQuery;

/**
 * Resolves binary links of a publication (a binary is the content of a multimedia component) to the
 * binary's URL through the content service.
 */
public class BinaryLinkImpl {

    private final int publicationId;

    public BinaryLinkImpl(int publicationId) {
        this.publicationId = publicationId;
    }

    public Link getLink(String binaryUri, String anchor, String linkAttributes, String linkText, boolean showTextOnFail) {
        String url = Link.resolve(new FunctionImportClientQuery.Builder().withFunctionName("GetBinaryLinkFunctionImport")
                .withFunctionParameter("PublicationId", publicationId + "")
                .withFunctionParameter("BinaryId", Link.itemId(binaryUri)), anchor);
        return new Link(url, linkText, linkAttributes, showTextOnFail);
    }
}
