/*
 * Drives the tag handlers by hand through their JSP lifecycle calls, inside requests that pass the
 * ambient-data filter, so the claims the tags read exist as in a running application. Requests in
 * one test share a session, which carries tracking counts from one request to the next. Helpers
 * build target groups around conditions and return what the group writes. Another helper renders
 * the link tag into a mock response.
 */
package com.jaldeza.web.content.tags;

import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;
import com.telmerex.linking.Link;

import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import static org.junit.Assert.assertEquals;

/**
 * The personalisation and tracking tags on the visitor's claims, in requests that pass the
 * ambient-data filter as in a web application; and the link tag's markup.
 */
public class ContentTagsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own filter and session and
     * its tracking counts start afresh.
     */
    private final AmbientDataServletFilter filter = new AmbientDataServletFilter();
    private final MockHttpSession session = new MockHttpSession();

    /**
     * Renders inside the filter chain, so the page context it gets belongs to the filtered
     * request.
     */
    private interface Page {
        String render(PageContext pageContext) throws JspException;
    }

    @Before
    public void startFilter() throws Exception {
        filter.init(null);
    }

    @Test
    public void trackingKeysCountInTheSessionAndShowTheBody() throws Exception {
        // The news key is counted at the start of each rendering, and the encoded &gt; must be
        // read as >. The first request, not yet above 1, shows nothing in that group; the second
        // request does. Sports is never counted and matches = 0 both times.
        Page page = pageContext -> {
            IncrementKeyHandler incrementKey = new IncrementKeyHandler();
            incrementKey.setPageContext(pageContext);
            incrementKey.setName("news");
            incrementKey.setItemURI("tcm:1-100-64");
            incrementKey.setComponentURI("tcm:1-200");
            incrementKey.doStartTag();
            return targetGroup(pageContext, "Welcome back", condition("TrackingKey", "news", "&gt;", "1", false))
                    + "|" + targetGroup(pageContext, "First time", condition("TrackingKey", "sports", "=", "0", false));
        };
        assertEquals("|First time", request(null, page));
        assertEquals("Welcome back|First time", request(null, page));
    }

    @Test
    public void customerCharacteristicsComeFromTheVisitorsClaims() throws Exception {
        Map<String, Object> characteristics = new HashMap<>();
        characteristics.put("city", "Leeds");
        characteristics.put("age", 42);
        // The characteristics are serialised into a claims cookie as the claim store writes them,
        // and the first cookie is sent with the request.
        ClaimsCookie claims = new ClaimCookieSerializer("TAFContext").serializeClaims(Collections.singletonMap(
                ConditionHandler.CUSTOMER_CHARACTERISTICS_CLAIM, characteristics)).get(0);
        Cookie cookie = new Cookie(claims.getName(), new String(claims.getValue(), StandardCharsets.UTF_8));

        // From the claims: the city starts with Lee, the age equals 42, and the age is not below
        // 40 once the decoded &lt; is negated. An absent postcode compared with empty text hides
        // its group, and so does an unknown condition type.
        assertEquals("Leeds|42|not under 40||", request(cookie, pageContext ->
                targetGroup(pageContext, "Leeds", condition("CustomerCharacteristic", "city", "startswith", "Lee", false))
                        + "|" + targetGroup(pageContext, "42", condition("CustomerCharacteristic", "age", "=", "42", false))
                        + "|" + targetGroup(pageContext, "not under 40",
                        condition("CustomerCharacteristic", "age", "&lt;", "40", true))
                        + "|" + targetGroup(pageContext, "postcode", condition("CustomerCharacteristic", "postcode", "equals", "", false))
                        + "|" + targetGroup(pageContext, "unknown type", condition("Segment", "city", "equals", "Leeds", false))));
        // Without the cookie there are no characteristics, so even a matching condition hides the
        // body.
        assertEquals("", request(null, pageContext ->
                targetGroup(pageContext, "Leeds", condition("CustomerCharacteristic", "city", "equals", "Leeds", false))));
    }

    @Test
    public void aReusedConditionsTagCountsOnlyItsOwnConditions() throws Exception {
        ConditionsHandler conditions = new ConditionsHandler();
        conditions.setOperator("OR");
        conditions.setNegate(true);
        // In a fresh session news = 0 holds, and OR of it, negated, hides the first group. Reused
        // with no conditions of its own, the handler must not count the first use's condition
        // again, and its group is expected hidden too.
        assertEquals("|", request(null, pageContext -> conditionsGroup(pageContext, conditions, condition("TrackingKey", "news", "=", "0", false))
                + "|" + conditionsGroup(pageContext, conditions)));
    }

    @Test
    public void linkTagClosesAResolvedLinkOnce() throws Exception {
        // A resolved link becomes an anchor, with any extra attributes after href. An unresolved
        // one writes its text and the body when the last constructor argument is true, and nothing
        // when it is false.
        assertEquals("<a href=\"/a.html\" class=\"x\">A</a>", link(new Link("/a.html", "", "class=\"x\"", true), "A"));
        assertEquals("<a href=\"/a.html\">A</a>", link(new Link("/a.html", "", null, false), "A"));
        assertEquals("Text A", link(new Link(null, "Text ", null, true), "A"));
        assertEquals("", link(new Link(null, "Text ", null, false), "A"));
    }

    /**
     * Each call makes a new request on the shared session and renders the page inside the chain
     * the filter calls. JspException is wrapped because a FilterChain may throw only IO and
     * servlet exceptions.
     */
    private String request(Cookie cookie, Page page) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setSession(session);
        if (cookie != null) {
            request.setCookies(cookie);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        StringBuilder output = new StringBuilder();
        filter.doFilter(request, response, (req, res) -> {
            try {
                output.append(page.render(new MockPageContext(new MockServletContext(), request, response)));
            } catch (JspException e) {
                throw new IllegalStateException(e);
            }
        });
        return output.toString();
    }

    private static ConditionHandler condition(String type, String name, String operator, String value, boolean negate) {
        ConditionHandler condition = new ConditionHandler();
        condition.setType(type);
        condition.setName(name);
        condition.setOperator(operator);
        condition.setValue(value);
        condition.setNegate(negate);
        return condition;
    }

    /**
     * What a TargetGroup tag around the body and the conditions writes.
     */
    private static String targetGroup(PageContext pageContext, String body, Tag... conditions) throws JspException {
        StringWriter out = new StringWriter();
        TargetGroupHandler targetGroup = new TargetGroupHandler();
        targetGroup.setPageContext(pageContext);
        targetGroup.doStartTag();
        for (Tag condition : conditions) {
            condition.setPageContext(pageContext);
            condition.setParent(targetGroup);
            condition.doStartTag();
            condition.doEndTag();
        }
        targetGroup.setBodyContent(new MockBodyContent(body, out));
        targetGroup.doAfterBody();
        targetGroup.doEndTag();
        return out.toString();
    }

    /**
     * A target group whose only condition is the Conditions tag around the conditions.
     */
    private static String conditionsGroup(PageContext pageContext, ConditionsHandler conditions, Tag... children)
            throws JspException {
        // The anonymous tag acts as the group's single condition. It runs the Conditions tag with
        // the group as parent and the children under it, and returns the Conditions tag's end
        // result.
        Tag group = new TagSupport() {
            @Override
            public int doStartTag() throws JspException {
                conditions.setPageContext(pageContext);
                conditions.setParent(getParent());
                conditions.doStartTag();
                for (Tag child : children) {
                    child.setPageContext(pageContext);
                    child.setParent(conditions);
                    child.doStartTag();
                }
                return conditions.doEndTag();
            }
        };
        return targetGroup(pageContext, "shown", group);
    }

    /**
     * getLink is overridden to supply the link. The body is printed only when the start tag asks
     * for it, and flushing the page's writer puts everything into the response.
     */
    private static String link(Link link, String body) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        PageContext pageContext = new MockPageContext(new MockServletContext(), new MockHttpServletRequest(), response);
        LinkBaseHandler linkTag = new LinkBaseHandler() {
            @Override
            protected Link getLink() {
                return link;
            }
        };
        linkTag.setPageContext(pageContext);
        if (linkTag.doStartTag() == Tag.EVAL_BODY_INCLUDE) {
            pageContext.getOut().print(body);
        }
        linkTag.doEndTag();
        pageContext.getOut().flush();
        return response.getContentAsString();
    }
}
