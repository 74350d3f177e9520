/*
 * Stand-in for the component link resolver of the content delivery linking API: see Link.
 */
package com.jaldeza.web.api.linking;

/**
 * Resolves component links of a publication.
 */
public class ComponentLinkImpl implements ComponentLink {

    public ComponentLinkImpl(int publicationId) {
    }

    @Override
    public Link getLink(String pageUri, String componentUri, String excludeTemplateUri, String linkAttributes, String linkText,
                        boolean showTextOnFail, boolean addAnchor) {
        return Link.resolve("component", componentUri);
    }
}
