/*
 * Builds the GetComponentLinkFunctionImport call from the publication id and the item ids of the
 * page, component and excluded template URIs. It wraps the URL that Link.resolve answers in a
 * Link, whose URL is null when the service has none.
 */
package com.jaldeza.web.api.linking;

import com.jaldeza.odata.client.FunctionImportClientQuery;

/**
 * Resolves component links of a publication through the content service.
 */
public class ComponentLinkImpl implements ComponentLink {

    private final int publicationId;

    public ComponentLinkImpl(int publicationId) {
        this.publicationId = publicationId;
    }

    @Override
    public Link getLink(String pageUri, String componentUri, String excludeTemplateUri, String linkAttributes, String linkText,
                        boolean showTextOnFail, boolean addAnchor) {
        // Each URI goes through Link.itemId, so a URI that isn't a TCM URI throws
        // IllegalArgumentException before any request is made. No anchor is passed to resolve;
        // AddAnchor goes to the service instead.
        String url = Link.resolve(new FunctionImportClientQuery.Builder().withFunctionName("GetComponentLinkFunctionImport")
                .withFunctionParameter("PublicationId", publicationId + "")
                .withFunctionParameter("SourcePageId", Link.itemId(pageUri))
                .withFunctionParameter("ComponentId", Link.itemId(componentUri))
                .withFunctionParameter("ExcludeTemplateId", Link.itemId(excludeTemplateUri))
                .withFunctionParameter("AddAnchor", String.valueOf(addAnchor)), null);
        return new Link(url, linkText, linkAttributes, showTextOnFail);
    }
}
