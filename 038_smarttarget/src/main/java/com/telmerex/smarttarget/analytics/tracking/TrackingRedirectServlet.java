package com.telmerex.smarttarget.analytics.tracking;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.AnalyticsManager;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers the tracking redirect URL of the experiment links (AnalyticsConfiguration.getTrackingRedirectUrl,
 * where the web application's web.xml maps this servlet): it tracks a conversion with the experiment
 * dimensions of the "data" parameter through the configured analytics manager, and redirects to the "url"
 * parameter. Data that does not decode with its URL is not tracked, and the visitor is still redirected.
 */
public class TrackingRedirectServlet extends HttpServlet {

    private static final Logger LOG = LoggerFactory.getLogger(TrackingRedirectServlet.class);

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String url = request.getParameter("url");
        TrackingUrlParameter data = new TrackingUrlParameter(url);
        if (data.deserialize(request.getParameter("data"))) {
            try {
                AnalyticsManager.getConfiguredAnalyticsManager().trackConversion(data.getExperimentDimensions(),
                        AnalyticsMetaData.fromRequest(request, request.getSession()));
            } catch (SmartTargetException e) {
                LOG.error("Unable to track the conversion of " + data.getExperimentDimensions(), e);
            }
        } else {
            LOG.warn("The tracking data of the link to " + url + " does not match it; the conversion is not tracked.");
        }
        // The URL is the link's href as written in the markup, where "&" stands as "&amp;".
        response.sendRedirect(StringEscapeUtils.unescapeHtml(url));
    }
}
