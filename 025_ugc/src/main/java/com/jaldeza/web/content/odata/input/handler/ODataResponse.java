/*
 * Built by the handler and read by the controller, which copies the status and, when present, the
 * body.
 */
package com.jaldeza.web.content.odata.input.handler;

/**
 * A status, a format and a body to send back.
 */
public class ODataResponse {

    private final MediaType mediaType;
    /**
     * Stays 200 unless setStatusCode changes it.
     */
    private int statusCode = 200;
    /**
     * Null means no body, and the controller then writes only the status.
     */
    private String responseContent;

    public ODataResponse(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }
}
