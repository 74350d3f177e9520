package com.jaldeza.web.api.linking;

/**
 * Resolves a component to the URL of the page that shows it.
 */
public interface ComponentLink {

    /**
     * @param pageUri            the page the link is on, preferred when it shows the component
     * @param excludeTemplateUri a template whose presentations of the component don't count
     * @param addAnchor          whether the URL gets the anchor of the component on the page
     */
    Link getLink(String pageUri, String componentUri, String excludeTemplateUri, String linkAttributes, String linkText,
                 boolean showTextOnFail, boolean addAnchor);
}
