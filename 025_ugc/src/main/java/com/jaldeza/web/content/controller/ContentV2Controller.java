/*
 * Forwards each HTTP request to the OData handler and copies its answer onto the servlet response.
 * The URI becomes a decoded resource path after the service prefix, and the request URL becomes a
 * base URL that ends in the prefix and a slash. The query string becomes an ordered parameter map,
 * and the whole body is read into a string before the handler is called.
 */
package com.jaldeza.web.content.controller;

import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataResponse;
import com.jaldeza.web.content.odata.input.handler.ODataWebHandler;
import com.jaldeza.web.content.odata.input.handler.RequestContext;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.util.UriUtils;

/**
 * Hands every request under the service prefix (the subclass's request mapping) to the OData
 * handler and writes its answer. The format is JSON when $format=json or the Accept header asks for
 * JSON, and Atom otherwise; a body is read as JSON when its Content-Type says so, and as Atom
 * otherwise.
 */
public abstract class ContentV2Controller {

    @Autowired
    private ODataWebHandler oDataWebHandler;

    @RequestMapping("/**")
    public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String servicePath = request.getContextPath() + ODataWebHandler.getOdataSvcPrefix();
        String requestUri = request.getRequestURI();
        // Math.min stops substring from throwing when the URI is shorter than the prefix. With
        // context "/app", prefix "/ws/ugc.svc" and URI "/app/ws/ugc.svc/Comments(Id=1)", the path
        // is "/Comments(Id=1)".
        String path = UriUtils.decode(requestUri.substring(Math.min(servicePath.length(), requestUri.length())), "UTF-8");
        String requestUrl = request.getRequestURL().toString();
        String baseUrl = requestUrl.substring(0, requestUrl.length() - requestUri.length()) + servicePath + "/";
        Map<String, String> params = new LinkedHashMap<>();
        if (request.getQueryString() != null) {
            requestUrl += "?" + request.getQueryString();
            for (String param : request.getQueryString().split("&")) {
                int equals = param.indexOf('=');
                // A parameter without '=' maps to "", and a repeated name keeps its last value.
                // URLDecoder also turns '+' into a space.
                params.put(URLDecoder.decode(equals < 0 ? param : param.substring(0, equals), "UTF-8"),
                        equals < 0 ? "" : URLDecoder.decode(param.substring(equals + 1), "UTF-8"));
            }
        }
        // With no Accept header, String.valueOf yields "null", which holds no "json", so the
        // answer is Atom.
        String accept = params.containsKey("$format") ? params.get("$format") : String.valueOf(request.getHeader("Accept"));
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);

        ODataResponse answer = oDataWebHandler.handle(request.getMethod(), path, new RequestContext(requestUrl, baseUrl, params),
                body, mediaType(accept), mediaType(String.valueOf(request.getContentType())));

        response.setStatus(answer.getStatusCode());
        // Nothing is written for a null body or a 204, so only the status goes out.
        if (answer.getResponseContent() != null && answer.getStatusCode() != HttpServletResponse.SC_NO_CONTENT) {
            response.setContentType(answer.getMediaType().getContentType() + ";charset=utf-8");
            response.getOutputStream().write(answer.getResponseContent().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static MediaType mediaType(String header) {
        // This is a case-insensitive substring test, so "application/json;odata=verbose" and a
        // bare "json" both count as JSON.
        return header.toLowerCase().contains("json") ? MediaType.APPLICATION_JSON : MediaType.APPLICATION_ATOM_XML;
    }
}
