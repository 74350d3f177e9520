/*
 * Each constant carries the MIME type that the controller writes as the response Content-Type,
 * followed by ";charset=utf-8".
 */
package com.jaldeza.web.content.odata.input.handler;

/**
 * The formats the service reads and writes.
 */
public enum MediaType {
    APPLICATION_JSON("application/json"),
    APPLICATION_ATOM_XML("application/atom+xml"),
    /**
     * The handler uses this only for an Atom service document.
     */
    APPLICATION_ATOMSVC_XML("application/atomsvc+xml"),
    APPLICATION_XML("application/xml");

    private final String contentType;

    MediaType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
