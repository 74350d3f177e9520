/*
 * Holds the full request address, the service root and the query options of one request, storing
 * each value exactly as passed in.
 */
package com.jaldeza.web.content.odata.input.handler;

import java.util.Map;

/**
 * The addresses and query options of the request being handled.
 */
public class RequestContext {

    private final String requestUrl;
    private final String baseUrl;
    private final Map<String, String> requestParams;

    /**
     * @param baseUrl the service root, ending with "/"
     */
    public RequestContext(String requestUrl, String baseUrl, Map<String, String> requestParams) {
        this.requestUrl = requestUrl;
        this.baseUrl = baseUrl;
        this.requestParams = requestParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    /**
     * True only when the name is a key of the map, so an option that is present with a null value
     * still counts; a null map makes this and getRequestParam throw NullPointerException.
     */
    public boolean containsParam(String name) {
        return requestParams.containsKey(name);
    }

    public String getRequestParam(String name) {
        return requestParams.get(name);
    }
}
