/*
 * Starts the whole container on a random port and drives it over real HTTP through call, covering
 * the service document and metadata, posting, editing and deleting comments and ratings, query
 * options, Atom and JSON bodies, the score service operations, ownership refusals and error
 * documents. Item ids 101 to 109 and the user names differ between tests so that counts such as
 * NumberOfComments and AverageRating see only that test's data. Two tests go around HTTP: one
 * updates a rating through its DAO, and one deletes item stats through the registry and the
 * injected parser.
 */
package com.jaldeza.web.ugc.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldeza.web.content.odata.configuration.ODataExtensionRegistry;
import com.jaldeza.web.content.odata.input.ODataInputParser;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.dao.RatingDAO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.embedded.LocalServerPort;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The UGC web service as a client uses it: the started program answered over HTTP, with the claim
 * processors of the program's configuration (anonymous users, writes by owners). Each test works on
 * its own item, since the database lives as long as the JVM.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = UserGeneratedContentServiceContainer.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class UserGeneratedContentServiceTest {

    /**
     * Assigned by Spring Boot at start; used both to build request URLs and to check the Atom ids,
     * which embed the port.
     */
    @LocalServerPort
    private int port;
    /**
     * The registry and parser are used to call the ItemStats writable service directly, without
     * HTTP or user headers.
     */
    @Autowired
    private ODataExtensionRegistry registry;
    @Autowired
    private ODataInputParser parser;

    @Test
    public void describesItselfInTheServiceDocumentAndMetadata() throws Exception {
        Response service = call("GET", "/", null, null, "application/json");
        assertEquals(200, service.status);
        // The order of the sets is asserted, not just their membership.
        assertEquals("[\"Comments\",\"ItemStats\",\"Ratings\",\"Users\"]",
                new JSONObject(service.body).getJSONObject("d").getJSONArray("EntitySets").toString());

        String metadata = call("GET", "/$metadata", null, null, null).body;
        for (String type : new String[]{"Comment", "ItemStat", "Rating", "User"}) {
            assertTrue(type, metadata.contains("<EntityType Name=\"" + type + "\">"));
        }
        // The User navigation on Comment comes from a User to Comment relation in the UGC_AREA
        // schema.
        assertTrue(metadata.contains("<NavigationProperty Name=\"User\" Relationship=\"UGC_AREA.User_Comment\""));
        assertTrue(metadata.contains("<FunctionImport Name=\"CommentScoreDecrement\" ReturnType=\"Edm.String\""));
    }

    @Test
    public void postsEditsAndRemovesACommentAndRecountsTheItemStats() throws Exception {
        // The id 0 is replaced by the server; the test expects the script element to be removed
        // while the b element stays, and the User to come back as a nested object.
        Response posted = call("POST", "/Comments", "poster", comment(0, 101, "poster", "Hi <b>there</b><script>alert(1)</script>", 0), "application/json");
        assertEquals(201, posted.status);
        JSONObject comment = new JSONObject(posted.body).getJSONObject("d");
        assertEquals("Hi <b>there</b>", comment.getString("Content"));
        assertEquals("poster", comment.getJSONObject("User").getString("Id"));
        long id = comment.getLong("Id");
        assertEquals(1, stats(101).getInt("NumberOfComments"));

        // PUT answers 204 with no body, so no Accept header is sent.
        assertEquals(204, call("PUT", "/Comments(Id=" + id + ")", "poster", comment(id, 101, "poster", "Edited", 3), null).status);
        JSONObject edited = new JSONObject(call("GET", "/Comments(Id=" + id + ")", null, null, "application/json").body).getJSONObject("d");
        assertEquals("Edited", edited.getString("Content"));
        assertEquals(3, edited.getInt("Status"));

        assertEquals(204, call("DELETE", "/Comments(Id=" + id + ")", "poster", null, null).status);
        assertEquals(0, stats(101).getInt("NumberOfComments"));
    }

    @Test
    public void ratingsAverageInTheItemStatsAndASecondRatingIsRejected() throws Exception {
        assertEquals(201, call("POST", "/Ratings", "rater1", rating(102, "rater1", 4), "application/json").status);
        assertEquals(201, call("POST", "/Ratings", "rater2", rating(102, "rater2", 2), "application/json").status);
        JSONObject stats = stats(102);
        assertEquals(2, stats.getInt("NumberOfRatings"));
        // Two ratings of 4 and 2 average to (4 + 2) / 2 = 3.0.
        assertEquals(3.0, stats.getDouble("AverageRating"), 0.001);

        Response again = call("POST", "/Ratings", "rater1", rating(102, "rater1", 5), "application/json");
        assertEquals(400, again.status);
        assertTrue(again.body, again.body.contains("A visitor cannot submit more than one rating of the same item."));
        // The rejected rating must leave the count at 2.
        assertEquals(2, stats(102).getInt("NumberOfRatings"));
    }

    @Test
    public void changingARatingRecountsTheItemStats() throws Exception {
        Response posted = call("POST", "/Ratings", "changer1", rating(107, "changer1", 4), "application/json");
        assertEquals(201, call("POST", "/Ratings", "changer2", rating(107, "changer2", 2), "application/json").status);
        // Reaches storage directly, so the expected recount must follow from the DAO update itself
        // and not from any web service path.
        RatingDAO dao = (RatingDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.RATING.getConfigurationName());
        UGCRating changed = dao.findByPrimaryKey(new JSONObject(posted.body).getJSONObject("d").getLong("Id"));
        changed.setRatingValue(1);

        dao.update(changed);

        // After the change the ratings are 1 and 2, averaging 1.5.
        assertEquals(1.5, stats(107).getDouble("AverageRating"), 0.001);
    }

    @Test
    public void readsCommentsWithTheQueryOptionsOfTheTagLibrary() throws Exception {
        // Statuses 0, 2 and 3 let the filter below keep the first and third comments only.
        long first = postComment(103, "reader1", 0);
        long second = postComment(103, "reader2", 2);
        long third = postComment(103, "reader3", 3);

        // $top=-1 and $skip=-1 are sent as the tag library sends them and are expected to apply no
        // limit, so both matching comments come back, newest first.
        String query = "/Comments?$filter=ItemPublicationId eq 1 and ItemId eq 103 and ItemType eq 16 and (Status eq 0 or Status eq 3)"
                + "&$orderby=CreationDate;DESC&$expand=User&$top=-1&$skip=-1";
        JSONArray results = new JSONObject(call("GET", query, null, null, "application/json").body).getJSONObject("d").getJSONArray("results");
        assertEquals(2, results.length());
        assertEquals(third, results.getJSONObject(0).getLong("Id"));
        assertEquals(first, results.getJSONObject(1).getLong("Id"));
        assertEquals("reader3", results.getJSONObject(0).getJSONObject("User").getString("Id"));

        // Ascending order with one skipped and one taken leaves the second comment.
        results = new JSONObject(call("GET", "/Comments?$filter=ItemId eq 103&$orderby=CreationDate asc&$top=1&$skip=1", null, null,
                "application/json").body).getJSONObject("d").getJSONArray("results");
        assertEquals(1, results.length());
        assertEquals(second, results.getJSONObject(0).getLong("Id"));

        String atom = call("GET", "/Users(Id='reader2')/Comments", null, null, "application/atom+xml").body;
        // Navigating from a user to its comments in Atom must yield the comment's absolute id
        // under /ws/ugc.svc.
        assertTrue(atom, atom.startsWith("<?xml") && atom.contains("<id>http://localhost:" + port + "/ws/ugc.svc/Comments(Id=" + second + ")</id>"));

        // A filter that ends after the operator must be refused with 400.
        assertEquals(400, call("GET", "/Comments?$filter=ItemId eq", null, null, null).status);
    }

    @Test
    public void readsTheCommentsOfAUserWhoseIdHasAComma() throws Exception {
        // The comma inside the quoted key must not be read as a separator between key parts.
        long id = postComment(108, "Doe, John", 0);

        String atom = call("GET", "/Users(Id='Doe, John')/Comments", null, null, "application/atom+xml").body;
        assertTrue(atom, atom.contains("/ws/ugc.svc/Comments(Id=" + id + ")</id>"));
    }

    @Test
    public void aCommentPostedAsAnAtomEntryKeepsItsModerationDate() throws Exception {
        // The Atom entry carries the user as an inline entry under a link titled User, next to its
        // own properties.
        String entry = "<entry xmlns=\"http://www.w3.org/2005/Atom\" xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\""
                + " xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\"><link title=\"User\"><m:inline><entry>"
                + "<content type=\"application/xml\"><m:properties><d:Id>atom</d:Id></m:properties></content></entry></m:inline></link>"
                + "<content type=\"application/xml\"><m:properties><d:ItemPublicationId>1</d:ItemPublicationId><d:ItemId>109</d:ItemId>"
                + "<d:ItemType>16</d:ItemType><d:Content>Moderated</d:Content><d:Moderator>mod</d:Moderator>"
                + "<d:ModeratedDate>2023-11-14T22:13:20.000</d:ModeratedDate></m:properties></content></entry>";
        Response posted = call("POST", "/Comments", "atom", entry, "application/json");
        assertEquals(posted.body, 201, posted.status);

        // The JSON reader has already turned the escaped slashes into plain ones, so the expected
        // string is /Date(ms)/.
        assertEquals("/Date(1700000000000)/", new JSONObject(posted.body).getJSONObject("d").getString("ModeratedDate"));
    }

    @Test
    public void votesChangeTheScoreAndFlagACommentBelowTheThreshold() throws Exception {
        long id = postComment(104, "voted", 0);
        // Four decrements take the score from 0 to -4, and the test expects the comment's status
        // to change to 1.
        for (int i = 0; i < 4; i++) {
            assertEquals(200, call("GET", "/CommentScoreDecrement?commentId=" + id, null, null, null).status);
        }
        JSONObject comment = new JSONObject(call("GET", "/Comments(Id=" + id + ")", null, null, "application/json").body).getJSONObject("d");
        assertEquals(-4, comment.getInt("Score"));
        assertEquals(1, comment.getInt("Status"));

        // A delta of 2 takes the score from -4 to -2.
        assertEquals(200, call("GET", "/CommentScoreIncrement?commentId=" + id + "&scoreDelta=2", null, null, null).status);
        assertEquals(-2, new JSONObject(call("GET", "/Comments(Id=" + id + ")", null, null, "application/json").body)
                .getJSONObject("d").getInt("Score"));
        // A comment id that does not exist is expected to give 400.
        assertEquals(400, call("GET", "/CommentScoreIncrement?commentId=999999", null, null, null).status);
    }

    @Test
    public void writesOnAnotherUsersCommentAreRefusedWhileReadsPass() throws Exception {
        long id = postComment(105, "owner", 0);
        assertEquals(403, call("PUT", "/Comments(Id=" + id + ")", "intruder", comment(id, 105, "intruder", "Mine now", 3), null).status);
        assertEquals(403, call("DELETE", "/Comments(Id=" + id + ")", "intruder", null, null).status);
        // A comment id that does not exist also gives 403 for this user, so the ownership check
        // answers before any not-found.
        assertEquals(403, call("DELETE", "/Comments(Id=999999)", "intruder", null, null).status);
        Response read = call("GET", "/Comments(Id=" + id + ")", "intruder", null, "application/json");
        assertEquals(200, read.status);
        // Reads by another user pass and return the owner's content unchanged.
        assertEquals("Comment 105", new JSONObject(read.body).getJSONObject("d").getString("Content"));
    }

    @Test
    public void anUnknownKeyGivesAnErrorDocumentThatTheTagLibraryReads() throws Exception {
        Response comment = call("GET", "/Comments(Id=999999)", null, null, "application/json");
        // An unknown key answers 200 with an error document, not an HTTP error.
        assertEquals(200, comment.status);
        assertTrue(comment.body, new JSONObject(comment.body).getJSONObject("error").getJSONObject("message").getString("value").contains("not found"));
        assertFalse(new JSONObject(call("GET", "/ItemStats(PublicationId=1,Id=999999,Type=16)", null, null, "application/json").body).has("d"));
        // An entity set that is not registered gives 404.
        assertEquals(404, call("GET", "/Nothing(Id=1)", null, null, null).status);
    }

    @Test
    public void deletingItemStatsRemovesTheItemsUserGeneratedContent() throws Exception {
        postComment(106, "stats1", 0);
        assertEquals(201, call("POST", "/Ratings", "stats1", rating(106, "stats1", 5), "application/json").status);

        // Runs the delete through the registry with a parsed path, so no user header or claim
        // processing is involved.
        registry.getWritableService("ItemStats").delete(parser.parse("/ItemStats(PublicationId=1,Id=106,Type=16)"));

        assertFalse(new JSONObject(call("GET", "/ItemStats(PublicationId=1,Id=106,Type=16)", null, null, "application/json").body).has("d"));
        // Deleting the item stats is expected to remove the item's ratings as well.
        assertEquals(0, new JSONObject(call("GET", "/Ratings?$filter=ItemId eq 106", null, null, "application/json").body)
                .getJSONObject("d").getJSONArray("results").length());
    }

    private long postComment(int itemId, String user, int status) throws Exception {
        Response posted = call("POST", "/Comments", user, comment(0, itemId, user, "Comment " + itemId, status), "application/json");
        assertEquals(posted.body, 201, posted.status);
        // The short pause gives successive comments distinct creation dates, which the
        // CreationDate ordering in the query test needs.
        Thread.sleep(5);
        return new JSONObject(posted.body).getJSONObject("d").getLong("Id");
    }

    private JSONObject stats(int itemId) throws Exception {
        return new JSONObject(call("GET", "/ItemStats(PublicationId=1,Id=" + itemId + ",Type=16)", null, null, "application/json").body)
                .getJSONObject("d");
    }

    /**
     * A comment as the tag library sends it.
     */
    private static String comment(long id, int itemId, String user, String content, int status) {
        // The d key is unquoted, and content and user are inserted without JSON escaping, so
        // callers pass text without quotes or backslashes.
        return "{d:{\"Id\":" + id + ",\"ItemPublicationId\":1,\"ItemId\":" + itemId + ",\"ItemType\":16,\"CreationDate\":null,"
                + "\"LastModifiedDate\":null,\"User\":{\"Id\":\"" + user + "\",\"Name\":\"" + user + "\",\"EmailAddress\":null},"
                + "\"Content\":\"" + content + "\",\"Status\":" + status + ",\"Score\":0,\"Moderator\":null,\"ModeratedDate\":null}}";
    }

    private static String rating(int itemId, String user, int value) {
        return "{d:{\"Id\":0,\"ItemPublicationId\":1,\"ItemId\":" + itemId + ",\"ItemType\":16,\"CreationDate\":null,"
                + "\"LastModifiedDate\":null,\"User\":{\"Id\":\"" + user + "\"},\"RatingValue\":" + value + "}}";
    }

    private Response call(String method, String path, String user, String body, String accept) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/ws/ugc.svc"
                + path.replace(" ", "%20")).openConnection();
        connection.setRequestMethod(method);
        if (user != null) {
            // The user id goes in the x-ugc-userid header, which the server reads as the caller's
            // identity.
            connection.setRequestProperty("x-ugc-userid", user);
        }
        if (accept != null) {
            connection.setRequestProperty("Accept", accept);
        }
        if (body != null) {
            connection.setDoOutput(true);
            // A body starting with < is sent as Atom, anything else as JSON.
            connection.setRequestProperty("Content-Type", body.startsWith("<") ? "application/atom+xml" : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        Response response = new Response();
        response.status = connection.getResponseCode();
        // For 400 and above getInputStream throws, so the error stream is read instead; it may be
        // null.
        InputStream in = response.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The \A delimiter makes the whole stream one token, and an empty or missing stream leaves
        // the body as "".
        Scanner scanner = in == null ? null : new Scanner(in, "UTF-8").useDelimiter("\\A");
        response.body = scanner != null && scanner.hasNext() ? scanner.next() : "";
        return response;
    }

    private static final class Response {
        private int status;
        private String body;
    }
}
