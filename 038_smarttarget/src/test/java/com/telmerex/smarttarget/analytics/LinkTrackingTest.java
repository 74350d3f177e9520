/*
 * Checks link rewriting end to end. Markup with one ordinary link and one fragment link goes
 * through addTrackingToLinks with known experiment dimensions. A regex then pulls the url and data
 * parameters out of the rewritten href and URL-decodes them. Finally TrackingUrlParameter rebuilds
 * the dimensions from the data and compares them with the originals.
 */
package com.telmerex.smarttarget.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.analytics.tracking.TrackingUrlParameter;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The links of an experiment variant lead through the tracking redirect URL, whose data decodes back
 * to the experiment's dimensions with the link's own URL.
 */
public class LinkTrackingTest {

    @Test
    public void aTrackedLinkDecodesToTheExperimentDimensions() throws Exception {
        ExperimentDimensions dimensions = new ExperimentDimensions();
        dimensions.setExperimentId("0b7c8a2e-5f4e-4a3b-9c1d-2e6f7a8b9c0d");
        dimensions.setPublicationTargetId("tcm:0-3-65537");
        dimensions.setPublicationId("tcm:0-5-1");
        dimensions.setPageId("tcm:5-10-64");
        // A region containing '|' must still come back unchanged, since the final toString
        // comparison covers every field.
        dimensions.setRegion("Side|bar");
        dimensions.setComponentId("tcm:5-30");
        dimensions.setComponentTemplateId("tcm:5-40-32");
        dimensions.setChosenVariant(1);
        String markup = "<p><a class=\"more\" href=\"/sport/derby.html?team=a&amp;b\">Derby</a> <a href='#top'>Top</a></p>";

        String tracked = AnalyticsManager.getConfiguredAnalyticsManager().addTrackingToLinks(markup, dimensions, new HashMap<String, String>());

        // The fragment-only '#top' link must stay untouched. The url group stops at '&' or a
        // quote, so the link's own ampersand must arrive percent-encoded inside the parameter.
        Matcher link = Pattern.compile("<a class=\"more\" href=\"/redirect/\\?url=([^&\"]*)&data=([^\"]*)\">Derby</a> <a href='#top'>Top</a>").matcher(tracked);
        assertTrue(tracked, link.find());
        String url = URLDecoder.decode(link.group(1), "UTF-8");
        // The href value is carried through verbatim, including its "&amp;" entity, which is not
        // decoded.
        assertEquals("/sport/derby.html?team=a&amp;b", url);
        TrackingUrlParameter data = new TrackingUrlParameter(url);
        // deserialize reports success as a boolean, so a false result fails here rather than
        // leaving empty dimensions.
        assertTrue(data.deserialize(URLDecoder.decode(link.group(2), "UTF-8")));
        assertEquals(dimensions.toString(), data.getExperimentDimensions().toString());
        // The data only decodes with the URL it was made for.
        assertTrue(!new TrackingUrlParameter("/elsewhere.html").deserialize(URLDecoder.decode(link.group(2), "UTF-8")));
    }
}
