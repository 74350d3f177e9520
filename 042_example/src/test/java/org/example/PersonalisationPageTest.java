/*
 * Starts QueryServiceStub on a free port and hands its port to the web application through
 * query.service.port. It then starts the discovery server on 18201 and Tomcat on a free port. The
 * tests fetch /personalisation.jsp or a tracked link and check the page, the Set-Cookie headers
 * and the events the query service recorded. That service and its list of tracked events live
 * through all tests of the class, so the conversion test reads the last event and compares counts
 * instead of expecting an empty list.
 */
package org.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmerex.smarttarget.analytics.AnalyticsManager;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.discovery.DiscoveryStub;
import stubs.queryservice.QueryServiceStub;

/**
 * The personalisation page in the running web application, against the query service stand-in that the
 * discovery stand-in of the test's cd_client_conf.xml names.
 */
public class PersonalisationPageTest {

    private static QueryServiceStub queryService;
    private static DiscoveryStub discovery;
    private static Tomcat tomcat;

    @BeforeClass
    public static void startWebApplication() throws Exception {
        queryService = QueryServiceStub.start(0);
        System.setProperty("query.service.port", String.valueOf(queryService.getPort()));
        // the port of the test's cd_client_conf.xml
        discovery = DiscoveryStub.start(18201);
        tomcat = ExampleServer.start(0);
    }

    @AfterClass
    public static void stopWebApplication() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        discovery.stop();
        queryService.stop();
    }

    @Test
    public void thePageShowsItsRegionsPromotionsAndRunsTheExperiment() throws Exception {
        // The first request carries no cookies, so neither claims nor an experiment choice come
        // from the visitor.
        HttpURLConnection connection = open("/personalisation.jsp", null);
        String page = body(connection);

        assertTrue(page, page.contains("<div class=\"promotion\" id=\"summer-sale\">"));
        assertFalse(page, page.contains("members-offer"));
        assertTrue(page, page.contains("<p class=\"item\">tcm:5-100</p><p class=\"item\">tcm:5-101</p>"));
        // Splitting on the marker and subtracting one counts its occurrences: "a class="variant"
        // b" splits into two parts, giving 1.
        assertEquals(1, page.split("class=\"variant\"").length - 1);
        // Without an experiment cookie in the request, the response sets one for banner-test; the
        // second test sends such a cookie and checks that none comes back.
        assertTrue(connection.getHeaderFields().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("st_experiment_banner-test=")));
        // path() gives a missing node rather than null for an absent field, so asText() then
        // yields an empty string instead of throwing; the first field of the '|'-separated
        // ExperimentDimensions text must be the experiment id.
        assertEquals("banner-test", queryService.getTrackedEvents().get(0).path("ExperimentDimensions").asText().split("\\|")[0]);
        assertTrue(page, page.contains("<a href=\"/personalisation.jsp?st_colour=red\">red (1)</a>"));
    }

    @Test
    public void aNavigationLinkBecomesACriterionAndTheVisitorsSegmentTriggersItsPromotion() throws Exception {
        // The claims JSON is Base64-URL encoded without padding and sent as the TAFContext cookie;
        // its segment tcm:5-20 must bring up the members-offer promotion.
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"taf:claim:audience:segments\":[\"tcm:5-20\"]}".getBytes(StandardCharsets.UTF_8));
        // Both cookies share one Cookie header, separated by "; ", and the query parameter
        // st_colour=red becomes a criterion of the query.
        HttpURLConnection connection = open("/personalisation.jsp?st_colour=red",
                "TAFContext=" + claims + "; st_experiment_banner-test=1_2100-01-02T23:59:59");
        String page = body(connection);

        assertTrue(page, page.contains("<div class=\"promotion\" id=\"members-offer\">"));
        assertTrue(page, page.contains("<p class=\"variant\">tcm:5-111</p>"));
        assertEquals(1, page.split("class=\"result\"").length - 1);
        assertTrue(page, page.contains("red (1)<br/>"));
        // In the markup the separator is written as &amp;, so the link keeps st_colour=red and
        // adds st_kind=sandal.
        assertTrue(page, page.contains("?st_kind=sandal&amp;st_colour=red\""));
        assertFalse(connection.getHeaderFields().get("Set-Cookie").stream().anyMatch(c -> c.startsWith("st_experiment_")));
    }

    @Test
    public void aTrackedLinkOfTheExperimentRedirectsToItsUrlAndTracksAConversion() throws Exception {
        ExperimentDimensions dimensions = new ExperimentDimensions();
        dimensions.setExperimentId("banner-test");
        dimensions.setPublicationTargetId("tcm:0-3-65537");
        dimensions.setPublicationId("tcm:0-5-1");
        dimensions.setPageId("tcm:5-1-64");
        dimensions.setRegion("Banner");
        dimensions.setChosenVariant(1);
        // addTrackingToLinks rewrites the anchor's href into a tracked link, and replaceFirst
        // keeps only that href value; the greedy .* would pick the last href if there were
        // several, but the markup has one.
        String markup = AnalyticsManager.getConfiguredAnalyticsManager().addTrackingToLinks(
                "<a href=\"/offers/summer.html?size=m&amp;colour=red\">Summer</a>", dimensions, new HashMap<String, String>());
        String link = markup.replaceFirst(".*href=\"([^\"]*)\".*", "$1");

        // The redirect target is the original href with &amp; decoded to &.
        assertEquals("/offers/summer.html?size=m&colour=red", redirect(link));
        // Events are counted after the redirect, so the last one must be the Conversion just
        // tracked, with dimensions that serialize to the same text.
        int events = queryService.getTrackedEvents().size();
        assertEquals("Conversion", queryService.getTrackedEvents().get(events - 1).path("EventType").asText());
        assertEquals(dimensions.serialize(), queryService.getTrackedEvents().get(events - 1).path("ExperimentDimensions").asText());

        // The data of another link is refused, and the visitor is redirected all the same.
        assertEquals("/offers/winter.html?size=m&colour=red", redirect(link.replace("summer", "winter")));
        // An unchanged count shows that the altered link tracked no event although it still
        // redirected.
        assertEquals(events, queryService.getTrackedEvents().size());
    }

    private static String redirect(String link) throws Exception {
        HttpURLConnection connection = open(link, null);
        // Redirects must be switched off before getResponseCode sends the request, or the 302 and
        // its Location header would be replaced by the target's answer.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static HttpURLConnection open(String path, String cookies) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path).openConnection();
        // With null, no Cookie header is sent.
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        return connection;
    }

    private static String body(HttpURLConnection connection) throws Exception {
        // Asserting 200 first matters because getInputStream throws on an error status; the \A
        // delimiter then returns the whole body in one token.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return body.useDelimiter("\\A").next();
        }
    }
}
