/*
 * Stand-in for the component link resolver of the content delivery linking API: see Link.
 */
package com.jaldeza.web.api.linking;

/**
 * Resolves a component to the URL of the page that shows it.
 */
public interface ComponentLink {

    Link getLink(String pageUri, String componentUri, String excludeTemplateUri, String linkAttributes, String linkText,
                 boolean showTextOnFail, boolean addAnchor);
}
