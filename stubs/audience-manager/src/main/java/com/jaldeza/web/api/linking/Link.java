/*
 * Stand-in for the linking API of the content delivery web API (com.jaldeza.web.api.linking), which 004's
 * Tracking uses to turn the page, component or binary a mailing link refers to into its URL. It resolves
 * TCM URIs against the "links" table of the audience-manager stand-in's data file.
 */
package com.jaldeza.web.api.linking;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.audiencemanager.AudienceManagerStub;

/**
 * A link to an item; its URL is null when the item can't be resolved (it is not in the link table).
 */
public class Link {

    private static JsonNode links;

    private final String url;

    private Link(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    /**
     * @param kind "page", "component" or "binary": the table of the data file's "links" to look in
     */
    static synchronized Link resolve(String kind, String itemUri) {
        if (links == null) {
            try {
                links = AudienceManagerStub.readData().path("links");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JsonNode url = links.path(kind).get(itemUri);
        return new Link(url == null ? null : url.asText());
    }
}
