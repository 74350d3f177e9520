/*
 * Runs the UGC JSP tags end to end against a real service process. Each test builds mock POST
 * requests, passes them through the ambient-data filter with a user claim cookie, and calls the
 * tag lifecycle methods by hand in the order a container would. Assertions then read what the tags
 * left in the page context. Helpers cover posting and managing comments, listing comments, reading
 * item statistics and collecting a request's tag errors. The service is started once before all
 * tests and stopped after them, so state persists across tests within a run.
 */
package com.jaldeza.web.ugc.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jaldeza.web.ugc.model.Comment;
import com.jaldeza.web.ugc.model.ItemStats;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.ambientdata.claimstore.cookie.ClaimCookieSerializer;
import com.telmerex.ambientdata.claimstore.cookie.ClaimsCookie;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * The UGC tags as a page runs them: each visit goes through the ambient-data filter with the visitor's
 * user claim forwarded in the claim cookie, and the tags call the UGC service program, started on port
 * ugc.test.port (18141) as its users start it. Each test works on its own item.
 */
public class UGCTagsTest {

    /**
     * Integer.getInteger reads a system property, so -Dugc.test.port overrides 18141 for both the
     * started service and the readiness probe.
     */
    private static final int PORT = Integer.getInteger("ugc.test.port", 18141);

    private static Process service;
    /**
     * One filter serves the whole class; it is initialised with a null config only after the
     * service accepts connections.
     */
    private static AmbientDataServletFilter filter;

    /**
     * This interface lets page code throw checked exceptions, which visit wraps in
     * ServletException to fit the filter chain.
     */
    private interface Page {
        void run(PageContext page) throws Exception;
    }

    @BeforeClass
    public static void startService() throws Exception {
        File log = new File("target/ugc-service.log");
        // Starts the jar named by the ugc.service.jar property using the running JVM's own java
        // binary. The --add-opens flag opens java.lang to unnamed modules, and stdout and stderr
        // both go to target/ugc-service.log.
        service = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-jar", System.getProperty("ugc.service.jar"),
                "--server.port=" + PORT).redirectErrorStream(true).redirectOutput(log).start();
        // Polls by opening a socket and breaks on the first successful connection. It gives up
        // after 600 sleeps of 100 ms, about a minute, or as soon as the process has exited.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("localhost", PORT)) {
                break;
            } catch (java.io.IOException e) {
                if (i == 600 || !service.isAlive()) {
                    throw new IllegalStateException("The UGC service did not start, see " + log, e);
                }
                Thread.sleep(100);
            }
        }
        filter = new AmbientDataServletFilter();
        filter.init(null);
    }

    @AfterClass
    public static void stopService() throws Exception {
        service.destroy();
        // Waiting after destroy ensures the process has ended, and its port is released, before
        // the test JVM moves on.
        service.waitFor();
    }

    /**
     * One request of the given user, with the given request parameters (name, value, ...).
     */
    private static PageContext visit(String user, Page page, String... parameters) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/ugc");
        // Builds a single claim, the web-service user claim set to the given name, and takes the
        // first cookie the serializer produces for it.
        ClaimsCookie claims = new ClaimCookieSerializer("TAFContext").serializeClaims(Collections.<URI, Object>singletonMap(
                URI.create("taf:claim:contentdelivery:webservice:user"), user)).get(0);
        // The cookie value arrives as bytes and is decoded as UTF-8 to fit the servlet Cookie
        // type.
        request.setCookies(new Cookie(claims.getName(), new String(claims.getValue(), StandardCharsets.UTF_8)));
        // Parameters come in name/value pairs: "comment", "First", "name", "Ann" adds
        // comment=First and name=Ann.
        for (int i = 0; i < parameters.length; i += 2) {
            request.addParameter(parameters[i], parameters[i + 1]);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The returned context wraps this request, so request-scope attributes the tags set stay
        // readable after visit returns.
        PageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
        // The page runs as the filter's chain, so the tags execute inside whatever ambient-data
        // context the filter sets up for this request.
        filter.doFilter(request, response, (req, res) -> {
            try {
                page.run(pageContext);
            } catch (Exception e) {
                throw new ServletException(e);
            }
        });
        return pageContext;
    }

    /**
     * A ManageComments tag reading the form of the example page.
     */
    private static void manageComments(PageContext page, String itemURI) throws Exception {
        ManageCommentsTag tag = new ManageCommentsTag();
        tag.setPageContext(page);
        tag.setItemURI(itemURI);
        tag.setPostParameter("comment");
        tag.setUsernameParameter("name");
        tag.setEmailParameter("email");
        tag.setEditParameter("edit");
        tag.setCommentIdParameter("commentId");
        tag.setRemoveParameter("remove");
        // Which parameters are present decides the action: comment posts, edit with commentId
        // edits, and remove deletes the comment with the given id.
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
        tag.doEndTag();
    }

    /**
     * The comments a Comments tag with a ForEachComment tag inside shows, newest first.
     */
    private static List<Comment> comments(String itemURI) throws Exception {
        List<Comment> shown = new ArrayList<>();
        visit("reader", page -> {
            UGCCommentsTag comments = new UGCCommentsTag();
            comments.setPageContext(page);
            comments.setItemURI(itemURI);
            // Newest-first order is what lets the tests below find the latest comment at index 0.
            comments.setOrderDescending(true);
            comments.doStartTag();
            ForEachCommentTag forEach = new ForEachCommentTag();
            forEach.setPageContext(page);
            // ForEachComment finds its enclosing Comments tag through setParent, so the parent
            // must be set before doStartTag.
            forEach.setParent(comments);
            // Mimics the container's loop: the body is evaluated once per comment, and ugcComment
            // is read on each pass.
            if (forEach.doStartTag() == Tag.EVAL_BODY_INCLUDE) {
                do {
                    shown.add((Comment) page.findAttribute("ugcComment"));
                } while (forEach.doAfterBody() == javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN);
            }
            forEach.doEndTag();
            comments.doEndTag();
        });
        return shown;
    }

    private static ItemStats itemStats(String itemURI) throws Exception {
        // A one-element array carries the result out of the lambda, which can only capture
        // effectively final locals.
        ItemStats[] stats = new ItemStats[1];
        visit("reader", page -> {
            UGCItemStatsTag tag = new UGCItemStatsTag();
            tag.setPageContext(page);
            tag.setItemURI(itemURI);
            tag.doStartTag();
            // The tag leaves its result in request scope. The result is null for an item with no
            // recorded statistics, which ratingsShowInTheItemStats relies on.
            stats[0] = (ItemStats) page.getAttribute("ugcItemStats", PageContext.REQUEST_SCOPE);
            tag.doEndTag();
        });
        return stats[0];
    }

    @SuppressWarnings("unchecked")
    private static List<Exception> errors(PageContext page) {
        // Holds the exceptions collected by all tags of one request, in the order the tags ran; it
        // is null when none occurred.
        return (List<Exception>) page.getAttribute("TagErrorArray", PageContext.REQUEST_SCOPE);
    }

    @Test
    public void commentsOfAnItemAreShownOneByOneWithTheirUsers() throws Exception {
        visit("ann", page -> manageComments(page, "tcm:1-201-16"), "comment", "First", "name", "Ann");
        // The test expects "Second" back, so the script element is stripped somewhere between
        // posting and showing.
        visit("bob", page -> manageComments(page, "tcm:1-201-16"), "comment", "Second <script>x</script>", "name", "Bob");

        List<Comment> shown = comments("tcm:1-201-16");
        assertEquals(2, shown.size());
        assertEquals("Second", shown.get(0).getContent());
        // The id comes from the claim cookie ("bob"), while the name comes from the form parameter
        // ("Bob").
        assertEquals("bob", shown.get(0).getUser().getId());
        assertEquals("Bob", shown.get(0).getUser().getName());
        assertEquals("First", shown.get(1).getContent());
        // An item nobody commented on yields an empty list rather than an error.
        assertTrue(comments("tcm:1-299-16").isEmpty());
    }

    @Test
    public void aCommentIsPostedEditedAndRemovedByItsWriter() throws Exception {
        PageContext posted = visit("ann", page -> manageComments(page, "tcm:1-202-16"), "comment", "Nice", "name", "Ann");
        // Posting exposes the claim's user id to the page as ugcUserId, which When tests compare
        // against.
        assertEquals("ann", posted.getAttribute("ugcUserId", PageContext.REQUEST_SCOPE));
        long id = comments("tcm:1-202-16").get(0).getId();

        visit("ann", page -> manageComments(page, "tcm:1-202-16"), "edit", "Nicer", "commentId", String.valueOf(id));
        assertEquals("Nicer", comments("tcm:1-202-16").get(0).getContent());
        // Editing replaces the content in place: the comment count stays at 1.
        assertEquals(1, itemStats("tcm:1-202-16").getNumberOfComments());

        visit("ann", page -> manageComments(page, "tcm:1-202-16"), "remove", String.valueOf(id));
        assertTrue(comments("tcm:1-202-16").isEmpty());
    }

    @Test
    public void ratingsShowInTheItemStats() throws Exception {
        // Before any rating the tag yields no stats at all, not zeroed ones.
        assertNull(itemStats("tcm:1-203-16"));
        for (String[] rating : new String[][]{{"ann", "4"}, {"bob", "2"}}) {
            visit(rating[0], page -> {
                PostRatingTag tag = new PostRatingTag();
                tag.setPageContext(page);
                tag.setItemURI("tcm:1-203-16");
                tag.setPostParameter("rating");
                tag.doStartTag();
                tag.doEndTag();
            }, "rating", rating[1]);
        }

        ItemStats stats = itemStats("tcm:1-203-16");
        assertEquals(2, stats.getNumberOfRatings());
        // Ann's 4 and Bob's 2 average to (4+2)/2 = 3.0, compared within 0.001.
        assertEquals(3.0, stats.getAverageRating(), 0.001);
        // Ratings do not add to the comment count.
        assertEquals(0, stats.getNumberOfComments());
    }

    @Test
    public void votesChangeTheScoreOfAComment() throws Exception {
        visit("ann", page -> manageComments(page, "tcm:1-204-16"), "comment", "Vote for me", "name", "Ann");
        String id = String.valueOf(comments("tcm:1-204-16").get(0).getId());
        // All four votes come from bob and each one counts: +1 +1 -1 +1 gives a score of 2.
        for (String vote : new String[]{"up", "up", "down", "up"}) {
            visit("bob", page -> {
                VoteCommentTag tag = new VoteCommentTag();
                tag.setPageContext(page);
                tag.setVoteParameter("vote");
                tag.setCommentIdParameter("commentId");
                tag.doStartTag();
                tag.doEndTag();
            }, "vote", vote, "commentId", id);
        }

        assertEquals(2, comments("tcm:1-204-16").get(0).getScore());
    }

    @Test
    public void aCommentTheServiceRefusesIsReportedAsATagError() throws Exception {
        visit("ann", page -> manageComments(page, "tcm:1-205-16"), "comment", "Once", "name", "Ann");
        // the service's validator allows one comment of a visitor on an item every 5 seconds
        PageContext again = visit("ann", page -> manageComments(page, "tcm:1-205-16"), "comment", "Twice", "name", "Ann");

        // The refused post does not throw out of the page; its ValidationException is the first
        // collected tag error.
        Exception error = errors(again).get(0);
        assertTrue(error instanceof ValidationException);
        assertTrue(error.getMessage(), error.getMessage().contains("The required interval of 5000ms between comments"));
        // Only the first post was stored.
        assertEquals(1, comments("tcm:1-205-16").size());
    }

    @Test
    public void theErrorsOfTheTagsOfARequestAreCollected() throws Exception {
        // Both item URIs fail to parse, yet neither doStartTag throws, because visit would
        // otherwise fail the test.
        PageContext page = visit("ann", p -> {
            UGCCommentsTag comments = new UGCCommentsTag();
            comments.setPageContext(p);
            comments.setItemURI("no item");
            comments.doStartTag();
            UGCItemStatsTag stats = new UGCItemStatsTag();
            stats.setPageContext(p);
            stats.setItemURI("tcm:1-x-16");
            stats.doStartTag();
        });

        // The second tag's error is appended rather than replacing the first, giving two entries
        // in the order the tags ran.
        assertEquals(2, errors(page).size());
        assertTrue(errors(page).get(0) instanceof ParseException);
        assertTrue(errors(page).get(1) instanceof ParseException);
    }

    @Test
    public void whenShowsTheBodyOfTheFirstConditionThatHolds() throws Exception {
        // A bare page context with no filter and no service, since Choose and When only evaluate
        // page attributes.
        PageContext page = new MockPageContext();
        // The two new String("ann") instances are distinct objects, so the match below proves the
        // test compares values, not references.
        page.setAttribute("ugcUserId", new String("ann"), PageContext.REQUEST_SCOPE);
        Comment comment = new Comment();
        comment.setUser(new com.jaldeza.web.ugc.model.User());
        comment.getUser().setId(new String("ann"));
        page.setAttribute("ugcComment", comment);

        // "==" and "equals" are both accepted as the comparison word and behave the same here.
        assertEquals("owner", choose(page, "ugcComment.user.id == ugcUserId"));
        assertEquals("owner", choose(page, "ugcComment.user.id equals ugcUserId"));
        comment.getUser().setId("bob");
        assertEquals("otherwise", choose(page, "ugcComment.user.id == ugcUserId"));
        // The user's name was never set, so the left side evaluates to null and only Otherwise
        // shows.
        assertEquals("otherwise", choose(page, "ugcComment.user.name == ugcUserId"));
    }

    /**
     * Runs a Choose with a When of the given test and an Otherwise, and says which body showed.
     */
    private static String choose(PageContext page, String test) throws Exception {
        ChooseTag choose = new ChooseTag();
        choose.setPageContext(page);
        choose.doStartTag();
        WhenTag when = new WhenTag();
        when.setPageContext(page);
        when.setParent(choose);
        when.setTest(test);
        String shown = when.doStartTag() == Tag.EVAL_BODY_INCLUDE ? "owner" : null;
        OtherwiseTag otherwise = new OtherwiseTag();
        otherwise.setPageContext(page);
        otherwise.setParent(choose);
        if (otherwise.doStartTag() == Tag.EVAL_BODY_INCLUDE) {
            // "both" would mean When and Otherwise each showed their body; the test expects
            // exactly one of the two.
            shown = shown == null ? "otherwise" : "both";
        }
        return shown;
    }
}
