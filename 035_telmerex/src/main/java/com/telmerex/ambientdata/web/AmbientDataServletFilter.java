/*
 * Builds a claim store for each HTTP request, runs the configured claim processors on it, and
 * exposes it to the code handling the request. init reads the configuration once and creates the
 * processors. doFilter finds or creates the session's claim map and fills a new store from it. It
 * then binds the store to WebContext, calls the processor hooks around the rest of the chain, and
 * unbinds the store at the end. Session-scoped claims outlive the request in an HTTP session
 * attribute.
 */
package com.telmerex.ambientdata.web;

import com.telmerex.ambientdata.AmbientDataConfig;
import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.AmbientDataException;
import com.telmerex.ambientdata.CookieConfig;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.processing.ClaimProcessor;
import com.telmerex.util.ReflectionUtil;
import com.telmerex.util.TelmerexReflectionException;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gives each request a claim store: fills it with the web claims, the tracking id and the claims
 * forwarded in the claim cookie, runs the claim processors of cd_ambient_conf.xml in order, and
 * binds it to {@link WebContext} while the request is handled.
 */
public class AmbientDataServletFilter implements Filter {

    private static final Logger LOG = LoggerFactory.getLogger(AmbientDataServletFilter.class);
    private static final String SESSION_CLAIMS_ATTRIBUTE = AmbientDataServletFilter.class.getName() + ".sessionClaims";
    /**
     * 365 * 24 * 60 * 60 = 31,536,000 seconds, a 365-day year; this fits easily in an int.
     */
    private static final int TRACKING_COOKIE_MAX_AGE = 365 * 24 * 60 * 60;

    private final List<ClaimProcessor> claimProcessors = new ArrayList<>();
    private ClaimCookieSerializer claimCookieSerializer;
    private String trackingCookieName;

    /**
     * Reads the configuration and creates the claim processors. The filter configuration is not
     * used and may be null.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        AmbientDataConfig config = AmbientDataContext.getAmbientDataConfig();
        claimCookieSerializer = new ClaimCookieSerializer(config.getCookieName(CookieConfig.CookieType.ADF));
        trackingCookieName = config.getCookieName(CookieConfig.CookieType.TRACKING);
        // Clearing first stops a repeated init from adding every processor twice.
        claimProcessors.clear();
        for (String className : config.getClaimProcessors()) {
            try {
                // Processors are kept in configuration order, and every hook below calls them in
                // that order.
                claimProcessors.add(ReflectionUtil.loadClassInstance(className, ClaimProcessor.class));
            } catch (TelmerexReflectionException e) {
                throw new ServletException("Unable to create the claim processor " + className, e);
            }
        }
        LOG.debug("Ambient data filter started with claim processors {}", config.getClaimProcessors());
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // getSession() creates a session when there is none, so every request has a session and a
        // session id.
        HttpSession session = httpRequest.getSession();
        @SuppressWarnings("unchecked")
        Map<URI, Object> sessionClaims = (Map<URI, Object>) session.getAttribute(SESSION_CLAIMS_ATTRIBUTE);
        // A missing claim map marks the first request of a session. The map is stored at once, so
        // later requests of the session find it and share it. A ConcurrentHashMap refuses null
        // keys and values, so a session-scoped put with a null value throws.
        boolean sessionStart = sessionClaims == null;
        if (sessionStart) {
            sessionClaims = new ConcurrentHashMap<>();
            session.setAttribute(SESSION_CLAIMS_ATTRIBUTE, sessionClaims);
        }

        // The store starts with the session's claims. The puts below use request scope, so none of
        // them enter the session map. Forwarded claims are put last, so they replace any web or
        // tracking claim with the same URI.
        ClaimStore claimStore = new ClaimStore(sessionClaims);
        putWebClaims(claimStore, httpRequest, session);
        claimStore.put(WebClaims.TRACKING_ID, getTrackingId(httpRequest, (HttpServletResponse) response));
        // Only cookies named after the configured ADF cookie are decoded; the serializer skips all
        // others.
        for (Map.Entry<URI, Object> forwarded : claimCookieSerializer.deserializeClaims(getClaimsCookies(httpRequest)).entrySet()) {
            claimStore.put(forwarded.getKey(), forwarded.getValue());
        }

        // The store is bound before any processor runs, so processors and the downstream chain can
        // reach it through AmbientDataContext.getCurrentClaimStore.
        WebContext.setCurrentClaimStore(claimStore);
        try {
            // Every processor's onSessionStart runs before any processor's onRequestStart.
            if (sessionStart) {
                for (ClaimProcessor claimProcessor : claimProcessors) {
                    claimProcessor.onSessionStart(claimStore);
                }
            }
            for (ClaimProcessor claimProcessor : claimProcessors) {
                claimProcessor.onRequestStart(claimStore);
            }
            chain.doFilter(request, response);
            // onRequestEnd runs only when the chain and every earlier hook return normally; an
            // exception skips the rest.
            for (ClaimProcessor claimProcessor : claimProcessors) {
                claimProcessor.onRequestEnd(claimStore);
            }
        } catch (AmbientDataException e) {
            throw new ServletException("Claim processing failed for " + httpRequest.getRequestURI(), e);
        } finally {
            // Unbinding in finally keeps a reused worker thread from carrying this store into a
            // later request.
            WebContext.setCurrentClaimStore(null);
        }
    }

    @Override
    public void destroy() {
    }

    private static void putWebClaims(ClaimStore claimStore, HttpServletRequest request, HttpSession session) {
        claimStore.put(WebClaims.REQUEST_URI, request.getRequestURI());

        Map<String, String[]> headers = new HashMap<>();
        // Names are lower-cased with Locale.ROOT, so "User-Agent" and "user-agent" give the same
        // key; when two names differ only in case, the later one's values replace the earlier
        // one's.
        for (String name : Collections.list(request.getHeaderNames())) {
            headers.put(name.toLowerCase(Locale.ROOT), Collections.list(request.getHeaders(name)).toArray(new String[0]));
        }
        claimStore.put(WebClaims.REQUEST_HEADERS, headers);
        claimStore.put(WebClaims.REQUEST_PARAMETERS, new HashMap<>(request.getParameterMap()));

        Map<String, Object> serverVariables = new HashMap<>();
        serverVariables.put("REQUEST_METHOD", request.getMethod());
        // getQueryString() is null when the URL has no query, so this entry may hold null.
        serverVariables.put("QUERY_STRING", request.getQueryString());
        serverVariables.put("REMOTE_ADDR", request.getRemoteAddr());
        serverVariables.put("SERVER_NAME", request.getServerName());
        serverVariables.put("SERVER_PORT", request.getServerPort());
        claimStore.put(WebClaims.SERVER_VARIABLES, serverVariables);

        claimStore.put(WebClaims.SESSION_ID, session.getId());
        Map<String, Object> sessionAttributes = new HashMap<>();
        // The attribute values are added as they are, and they include the session claim map
        // stored above.
        for (String name : Collections.list(session.getAttributeNames())) {
            sessionAttributes.put(name, session.getAttribute(name));
        }
        claimStore.put(WebClaims.SESSION_ATTRIBUTES, sessionAttributes);
    }

    /**
     * The tracking id from the tracking cookie; a new one, set in that cookie, for a new visitor.
     */
    private String getTrackingId(HttpServletRequest request, HttpServletResponse response) {
        // getCookies() returns null when the request has no cookies.
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                // When several cookies share the tracking name, the first one wins.
                if (trackingCookieName.equals(cookie.getName())) {
                    return cookie.getValue();
                }
            }
        }
        // A new visitor gets a random UUID. The cookie path "/" sends it back with every path on
        // the host for a year.
        String trackingId = UUID.randomUUID().toString();
        Cookie cookie = new Cookie(trackingCookieName, trackingId);
        cookie.setPath("/");
        cookie.setMaxAge(TRACKING_COOKIE_MAX_AGE);
        response.addCookie(cookie);
        return trackingId;
    }

    private static List<ClaimsCookie> getClaimsCookies(HttpServletRequest request) {
        List<ClaimsCookie> cookies = new ArrayList<>();
        if (request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                // Each value becomes UTF-8 bytes for the serializer, which Base64-decodes only the
                // ADF cookie.
                cookies.add(new ClaimsCookie(cookie.getName(), cookie.getValue().getBytes(StandardCharsets.UTF_8)));
            }
        }
        return cookies;
    }
}
