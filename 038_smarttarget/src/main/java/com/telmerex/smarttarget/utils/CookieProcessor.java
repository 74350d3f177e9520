package com.telmerex.smarttarget.utils;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.smarttarget.query.ExperimentCookie;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads and writes the experiment cookies, one per experiment: named "st_experiment_" and the
 * experiment id, with the chosen variant and the ISO-8601 expiration date as value ("1_2020-01-31T10:00:00").
 */
public final class CookieProcessor {

    private static final Logger LOG = LoggerFactory.getLogger(CookieProcessor.class);

    private static final String EXPERIMENT_COOKIE_PREFIX = "st_experiment_";
    private static final String VALUE_SEPARATOR = "_";

    private CookieProcessor() {
    }

    /**
     * The experiment cookies of the current request, from the Cookie header in the claim store; empty
     * outside a request.
     */
    public static Map<String, ExperimentCookie> getExperimentCookiesFromAmbientDataFramework() {
        Map<String, String> cookies = new HashMap<String, String>();
        ClaimStore claimStore = AmbientDataContext.getCurrentClaimStore();
        if (claimStore != null) {
            @SuppressWarnings("unchecked")
            Map<String, String[]> headers = (Map<String, String[]>) claimStore.get(WebClaims.REQUEST_HEADERS);
            if (headers != null && headers.get("cookie") != null) {
                for (String header : headers.get("cookie")) {
                    for (String cookie : header.split(";")) {
                        int position = cookie.indexOf('=');
                        if (position > 0) {
                            cookies.put(cookie.substring(0, position).trim(), cookie.substring(position + 1).trim());
                        }
                    }
                }
            }
        }
        return getExperimentCookies(cookies);
    }

    /**
     * The experiment cookies among the given cookies (name to value), by experiment id. A cookie whose
     * value cannot be read is left out.
     */
    public static Map<String, ExperimentCookie> getExperimentCookies(Map<String, String> cookies) {
        Map<String, ExperimentCookie> result = new HashMap<String, ExperimentCookie>();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            if (!cookie.getKey().startsWith(EXPERIMENT_COOKIE_PREFIX)) {
                continue;
            }
            try {
                String[] value = cookie.getValue().split(VALUE_SEPARATOR, 2);
                ExperimentCookie experimentCookie = new ExperimentCookie();
                experimentCookie.setExperimentId(cookie.getKey().substring(EXPERIMENT_COOKIE_PREFIX.length()));
                experimentCookie.setChosenVariant(Integer.parseInt(value[0]));
                experimentCookie.setExpirationDateFromIso8601(value[1]);
                result.put(experimentCookie.getExperimentId(), experimentCookie);
            } catch (RuntimeException e) {
                LOG.warn(String.format("Ignoring the experiment cookie '%s' with value '%s'", cookie.getKey(), cookie.getValue()), e);
            }
        }
        return result;
    }

    /**
     * The Set-Cookie header value of an experiment cookie.
     */
    public static String getCookieHeader(ExperimentCookie cookie) {
        return String.format("%s%s=%s%s%s; expires=%s; path=/", EXPERIMENT_COOKIE_PREFIX, cookie.getExperimentId(),
                cookie.getChosenVariant(), VALUE_SEPARATOR, cookie.getExperimentDateIso8601(),
                DateTimeConverters.convertToCookieExpirationFormat(cookie.getExpirationDate()));
    }

    /**
     * A script that sets the new experiment cookies in the browser, for output where no response
     * header can be set any more; empty when there are none.
     */
    public static String getFallbackForExperimentCookies(Map<String, ExperimentCookie> experimentCookies) {
        if (experimentCookies == null || experimentCookies.isEmpty()) {
            return "";
        }
        StringBuilder script = new StringBuilder("<script type=\"text/javascript\">");
        for (ExperimentCookie cookie : experimentCookies.values()) {
            script.append("document.cookie=\"").append(getCookieHeader(cookie)).append("\";");
        }
        return script.append("</script>").toString();
    }
}
