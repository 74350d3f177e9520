/*
 * Serves one request through the ambient-data filter while running the query tag with navigation
 * and promotions tags inside it, as a JSP container would. The recorded answer holds an experiment
 * and a promotion in Sidebar and a promotion in Header. The request parameter st_colour and an
 * audience claim set inside the filter chain must reach the query and its triggers. The page must
 * show only the experiment's one chosen item. The response must carry the experiment cookie, and
 * the analytics recorder must log the view. runTags follows the BodyTag call order that the query
 * tag's buffered body needs.
 */
package com.telmerex.smarttarget.tags;

import static com.telmerex.smarttarget.query.RecordingQuery.experiment;
import static com.telmerex.smarttarget.query.RecordingQuery.promotion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;
import com.telmerex.smarttarget.analytics.RecordingAnalyticsManager;
import com.telmerex.smarttarget.query.RecordingQuery;
import com.telmerex.smarttarget.tags.PromotionsTagHandler.PagePromotion;

import java.net.URI;
import java.util.GregorianCalendar;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.tagext.BodyTag;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Runs a page's query, navigation and promotions tags the way a JSP container does, inside the
 * ambient-data filter.
 */
public class QueryTagHandlerTest {

    @Test
    public void aPageShowsThePromotionsOfItsRegionAndSetsTheChosenExperimentVariantsCookie() throws Exception {
        RecordingQuery.answer(RecordingQuery.resultSet(
                experiment("e1", "Sidebar", new GregorianCalendar(2030, 0, 1).getTime(), 1, 2),
                promotion("p1", "Sidebar", 3), promotion("p2", "Header", 4)));
        MockServletContext servletContext = new MockServletContext();
        MockHttpServletRequest request = new MockHttpServletRequest(servletContext, "GET", "/offers.jsp");
        request.addParameter("st_colour", "red");
        MockHttpServletResponse response = new MockHttpServletResponse();
        final MockPageContext page = new MockPageContext(servletContext, request, response);

        AmbientDataServletFilter filter = new AmbientDataServletFilter();
        filter.init(null);
        filter.doFilter(request, response, new FilterChain() {
            @Override
            public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse) {
                try {
                    // The claim is set inside the chain, where the filter has set up the current
                    // claim store, and reaches the triggers as am_segment=buyers.
                    AmbientDataContext.getCurrentClaimStore().put(URI.create("taf:claim:audience:segment"), "buyers");
                    runTags(page);
                } catch (Exception e) {
                    // The chain's doFilter here declares no checked exceptions, so failures are
                    // wrapped to surface in the test.
                    throw new IllegalStateException(e);
                }
            }
        });

        String query = RecordingQuery.params.get(0);
        assertTrue(query, query.startsWith("fh_location=//catalog/en_GB/categories<{catalog_tcm_0_5_1}/colour=red&"));
        assertTrue(query, query.contains("&st_region=Sidebar&"));
        assertTrue(RecordingQuery.triggers, RecordingQuery.triggers.contains("&am_segment=buyers"));

        @SuppressWarnings("unchecked")
        List<PagePromotion> shown = (List<PagePromotion>) page.getAttribute("promotion");
        // Only e1 shows: p1 follows the experiment in Sidebar and is hidden, and p2 belongs to
        // Header.
        assertEquals(1, shown.size());
        assertEquals("e1", shown.get(0).getPromotion().getPromotionId());
        assertEquals(1, shown.get(0).getItems().size());
        String cookie = response.getHeader("Set-Cookie");
        assertTrue(cookie, cookie.startsWith("st_experiment_e1="));
        // The cookie's expiry date falls in January 2030, written in day-month-year form.
        assertTrue(cookie, cookie.contains("-Jan-2030 "));
        assertEquals("e1", RecordingAnalyticsManager.views.get(0).getExperimentId());
    }

    /**
     * Returning EVAL_BODY_BUFFERED obliges the container to set body content and call doInitBody
     * before the body runs.
     */
    private static void runTags(MockPageContext page) throws Exception {
        QueryTagHandler query = new QueryTagHandler();
        query.setPageContext(page);
        query.setPublication("tcm:0-5-1");
        assertEquals(BodyTag.EVAL_BODY_BUFFERED, query.doStartTag());
        query.setBodyContent(new MockBodyContent("", page.getOut()));
        query.doInitBody();
        do {
            NavigationTagHandler navigation = new NavigationTagHandler();
            navigation.setPageContext(page);
            // Each child tag finds the query it belongs to through its parent, set anew on every
            // pass.
            navigation.setParent(query);
            navigation.setVar("sections");
            navigation.doStartTag();
            navigation.doEndTag();

            PromotionsTagHandler promotions = new PromotionsTagHandler();
            promotions.setPageContext(page);
            promotions.setParent(query);
            promotions.setRegion("Sidebar");
            promotions.doStartTag();
            promotions.doEndTag();
        } while (query.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        query.doEndTag();
    }
}
