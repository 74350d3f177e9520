package com.telmerex.smarttarget.analytics.tracking;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The metadata sent with a tracked event: the visitor's session, the page and the page that led
 * there, when known.
 */
public final class AnalyticsMetaData {

    private AnalyticsMetaData() {
    }

    public static Map<String, String> fromRequest(HttpServletRequest request, HttpSession session) {
        Map<String, String> metaData = new HashMap<String, String>();
        if (session != null) {
            metaData.put("SessionId", session.getId());
        }
        metaData.put("Url", request.getRequestURL().toString());
        if (request.getHeader("Referer") != null) {
            metaData.put("Referrer", request.getHeader("Referer"));
        }
        return metaData;
    }
}
