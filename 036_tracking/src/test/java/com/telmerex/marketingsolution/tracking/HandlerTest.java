/*
 * Runs the tracking Handler against local audience-manager, content and discovery services that
 * are started once for the class. Each call puts the action in parameter a and the tracking info
 * in parameter p, then reads the redirect URL. The first test checks the redirect targets and the
 * actions the audience manager recorded. The second checks that unknown or missing actions and
 * unresolved items go to the error page, with the item named in its query.
 */
package com.telmerex.marketingsolution.tracking;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import stubs.audiencemanager.AudienceManagerStub;
import stubs.contentservice.ContentServiceStub;
import stubs.discovery.DiscoveryStub;

/**
 * The tracking servlet helper against the audience-management stand-in, found through the discovery
 * stand-in; the redirect URLs are those of cd_audience_manager_conf.xml and the links that the
 * content-service stand-in (also found through discovery) resolves.
 */
public class HandlerTest {

    private static AudienceManagerStub audienceManager;
    private static ContentServiceStub content;
    private static DiscoveryStub discovery;

    @BeforeClass
    public static void startStandIns() throws Exception {
        audienceManager = AudienceManagerStub.start(0);
        System.setProperty("audiencemanager.port", String.valueOf(audienceManager.getPort()));
        content = ContentServiceStub.start(0);
        System.setProperty("content.port", String.valueOf(content.getPort()));
        // Discovery starts last, after both service ports are in system properties; it alone uses
        // a fixed port.
        discovery = DiscoveryStub.start(18122);
    }

    @AfterClass
    public static void stopStandIns() {
        // Stops the services in reverse order of starting, then clears the properties so other
        // test classes do not see them.
        discovery.stop();
        content.stop();
        audienceManager.stop();
        System.clearProperty("content.port");
        System.clearProperty("audiencemanager.port");
    }

    @Test
    public void tracksAnOpenALinkAndABinaryAndRedirects() throws Exception {
        assertEquals("/images/open.gif?tmcsTrackingInfo=m40-c1-open", track("O", "m40-c1-open"));
        assertEquals("http://localhost:18200/offers.html?tmcsTrackingInfo=m40-c1-url", track("L", "m40-c1-url"));
        assertEquals("/news/sports.html?tmcsTrackingInfo=m40-c1-page", track("L", "m40-c1-page"));
        assertEquals("/index.html?tmcsTrackingInfo=m40-c1-component#200", track("L", "m40-c1-component"));
        assertEquals("/site/media/stadium.jpg?tmcsTrackingInfo=m40-c1-binary", track("b", "m40-c1-binary"));
        List<String> tracked = audienceManager.getTrackedActions();
        // Only the last five entries are compared because earlier calls in the class are also
        // recorded. Each entry is an action number and then the tracking info: open is 1, link 2
        // and binary 3.
        assertEquals(Arrays.asList("1 m40-c1-open", "2 m40-c1-url", "2 m40-c1-page", "2 m40-c1-component", "3 m40-c1-binary"),
                tracked.subList(tracked.size() - 5, tracked.size()));
    }

    @Test
    public void sendsBadActionsAndUnresolvedItemsToTheErrorPages() throws Exception {
        assertEquals("/error.html?tmcsTrackingInfo=m40-c1-open", track("X", "m40-c1-open"));
        // A missing a parameter is handled like an unknown action.
        assertEquals("/error.html?tmcsTrackingInfo=m40-c1-open", track(null, "m40-c1-open"));
        assertEquals("/error.html?tmcsTrackingInfo=m40-unknown", track("L", "m40-unknown"));
        // The unresolved link's URI appears URL-encoded, with ':' as %3A.
        assertEquals("/error.html?link=tcm%3A1-109-64&tmcsTrackingInfo=m40-c1-unpublished", track("L", "m40-c1-unpublished"));
        assertEquals("/error.html?binary=tcm%3A1-200-16&tmcsTrackingInfo=m40-c1-component", track("b", "m40-c1-component"));
    }

    private static String track(String action, String parameter) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/track");
        request.setParameter("a", action);
        request.setParameter("p", parameter);
        // Each call uses a fresh request and response; only the computed URL is checked.
        return new Handler(request, new MockHttpServletResponse()).getURL();
    }
}
