/*
 * Drives AmbientDataServletFilter with Spring mock requests and a lambda filter chain, and checks
 * inside the chain what the current ClaimStore holds. UserClaimProcessor, which the test ambient
 * configuration names, copies the tracking id into a user claim on each request and records the
 * first request URI as a session claim. The second test sends two requests on one session. It
 * shows that the tracking cookie is set once and read back on the next request, and that
 * session-scoped claims carry over between requests.
 */
package com.telmerex.ambientdata.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.processing.ClaimProcessor;
import com.telmerex.ambientdata.processing.ClaimValueScope;

import java.net.URI;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class AmbientDataServletFilterTest {

    private static final URI USER_CLAIM = URI.create("taf:claim:test:user");
    private static final URI FIRST_URI_CLAIM = URI.create("taf:claim:test:firsturi");

    /** The processor that the test cd_ambient_conf.xml configures. */
    public static class UserClaimProcessor implements ClaimProcessor {
        @Override
        public void onSessionStart(ClaimStore claimStore) {
            // Stored with SESSION scope, so a later request in the same session still sees the
            // first URI.
            claimStore.put(FIRST_URI_CLAIM, claimStore.get(WebClaims.REQUEST_URI), ClaimValueScope.SESSION);
        }

        @Override
        public void onRequestStart(ClaimStore claimStore) {
            // Runs on every request, so USER_CLAIM follows whichever tracking id the current
            // request brought, from the forwarded claims cookie or from the tracking cookie.
            claimStore.put(USER_CLAIM, claimStore.get(WebClaims.TRACKING_ID));
        }

        @Override
        public void onRequestEnd(ClaimStore claimStore) {
        }
    }

    @Test
    public void runsTheConfiguredProcessorOnTheRequestClaims() throws Exception {
        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        // init gets no FilterConfig here; the processor comes from the test cd_ambient_conf.xml.
        filter.init(null);
        MockHttpServletRequest request = new MockHttpServletRequest("PUT", "/ws/ugc.svc/Comments(3)");
        request.addHeader("X-UGC-UserId", "header-user");
        request.setParameter("q", "1");
        // Builds a TAFContext cookie the way a caller forwarding claims would, so the filter has
        // to take TRACKING_ID from it rather than assign a new one.
        ClaimsCookie forwarded = new ClaimCookieSerializer("TAFContext")
                .serializeClaims(Collections.<URI, Object>singletonMap(WebClaims.TRACKING_ID, "visitor-1")).get(0);
        request.setCookies(new Cookie(forwarded.getName(), new String(forwarded.getValue())));
        ClaimStore[] seen = new ClaimStore[1];

        filter.doFilter(request, new MockHttpServletResponse(), (req, res) -> {
            ClaimStore claimStore = WebContext.getCurrentClaimStore();
            seen[0] = claimStore;
            assertEquals("visitor-1", claimStore.get(USER_CLAIM, String.class));
            assertEquals("/ws/ugc.svc/Comments(3)", claimStore.get(WebClaims.REQUEST_URI));
            // Header names are expected in lower case, and each maps to an array of values.
            assertArrayEquals(new String[] {"header-user"}, (String[]) ((Map<?, ?>) claimStore.get(WebClaims.REQUEST_HEADERS)).get("x-ugc-userid"));
            // Server variables use CGI-style names such as REQUEST_METHOD.
            assertEquals("PUT", ((Map<?, ?>) claimStore.get(WebClaims.SERVER_VARIABLES)).get("REQUEST_METHOD"));
            assertArrayEquals(new String[] {"1"}, (String[]) ((Map<?, ?>) claimStore.get(WebClaims.REQUEST_PARAMETERS)).get("q"));
        });

        // The chain must have run, and after doFilter returns the thread must no longer have a
        // current claim store.
        assertNotNull(seen[0]);
        assertNull(WebContext.getCurrentClaimStore());
    }

    @Test
    public void keepsTheTrackingIdAndSessionClaimsOfAVisitor() throws Exception {
        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        filter.init(null);
        MockHttpSession session = new MockHttpSession();
        MockHttpServletRequest first = new MockHttpServletRequest("GET", "/first");
        first.setSession(session);
        MockHttpServletResponse firstResponse = new MockHttpServletResponse();
        ClaimStore[] seen = new ClaimStore[2];
        filter.doFilter(first, firstResponse, (req, res) -> seen[0] = WebContext.getCurrentClaimStore());

        // The first response must set a TestTrackingId cookie holding the tracking id the filter
        // assigned.
        Cookie trackingCookie = firstResponse.getCookie("TestTrackingId");
        assertEquals(seen[0].get(WebClaims.TRACKING_ID), trackingCookie.getValue());

        MockHttpServletRequest second = new MockHttpServletRequest("GET", "/second");
        second.setSession(session);
        second.setCookies(trackingCookie);
        MockHttpServletResponse secondResponse = new MockHttpServletResponse();
        filter.doFilter(second, secondResponse, (req, res) -> seen[1] = WebContext.getCurrentClaimStore());

        assertEquals(trackingCookie.getValue(), seen[1].get(USER_CLAIM));
        // A visitor who already sends the cookie gets no new one.
        assertNull(secondResponse.getCookie("TestTrackingId"));
        // FIRST_URI_CLAIM still holds the first request's URI because it was kept in session
        // scope, while REQUEST_URI is replaced on each request.
        assertEquals("/first", seen[1].get(FIRST_URI_CLAIM));
        assertEquals("/second", seen[1].get(WebClaims.REQUEST_URI));
    }
}
