package com.jaldeza.web.ugc.taglib.webservice;

import com.jaldeza.web.ugc.Status;
import com.jaldeza.web.ugc.model.Comment;
import com.jaldeza.web.ugc.model.Rating;
import com.jaldeza.web.ugc.model.User;
import com.jaldeza.web.ugc.taglib.UGCClientRuntimeException;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.util.TCMURI;

import java.net.URI;
import java.text.ParseException;

import javax.ws.rs.BadRequestException;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Static helpers that turn item URIs and user input into service paths and JSON bodies for the
 * shared WebServiceClient.
 */
public class WebServiceHelper {

    /**
     * Post comment to a web service host.
     *
     * @param username User name.
     * @param email User email.
     * @param commentContent The content of the comment.
     * @return Response of the web service host.
     * @throws WebServiceException If a serious problem is detected during communication with web service host.
     * @throws ParseException If a problem is detected while parsing the item URI.
     */
    public static String postComment(final String itemURI, final String username, final String email, final String commentContent)
            throws WebServiceException, ParseException, ValidationException {

        // The item URI is parsed before anything else, so a malformed URI throws ParseException
        // and nothing is sent.
        TCMURI tcmURI = new TCMURI(itemURI);

        final User user = new User();
        // Null when there is no claim store for the current request; the user is still sent with
        // that id.
        user.setId(getUserId());
        user.setName(username);
        user.setEmailAddress(email);

        final Comment comment = new Comment();

        // Set properties
        comment.setItemPublicationId(tcmURI.getPublicationId());
        comment.setItemId(tcmURI.getItemId());
        comment.setItemType(tcmURI.getItemType());

        comment.setContent(commentContent);
        comment.setUser(user);
        // New comments start as SUBMITTED. Edits use RESUBMITTED instead.
        comment.setStatus(Status.SUBMITTED);

        // The JSON is wrapped in an object under the key "d", giving {d:{...}}.
        try {
            return WebServiceClient.getInstance().post(
                    "/Comments", "{d:" + comment.toJSON() + "}");
        } catch (UGCClientRuntimeException e) {
            throw refusal(e);
        }
    }

    /**
     * Post rating to a web service host.
     *
     * @param ratingValue Int rating value.
     * @return Response of the web service host.
     * @throws WebServiceException If a serious problem is detected during communication with web service host.
     * @throws ParseException If a problem is detected while parsing the item URI.
     */
    public static String postRating(final String itemURI, final int ratingValue)
            throws WebServiceException, ParseException, ValidationException {

        TCMURI tcmURI = new TCMURI(itemURI);

        final User user = new User();
        user.setId(getUserId());

        final Rating rating = new Rating();

        // Set properties
        rating.setItemPublicationId(tcmURI.getPublicationId());
        rating.setItemId(tcmURI.getItemId());
        rating.setItemType(tcmURI.getItemType());

        // The value is passed on unchecked; no range is enforced here.
        rating.setRatingValue(ratingValue);
        rating.setUser(user);

        try {
            return WebServiceClient.getInstance().post(
                    "/Ratings", "{d:" + rating.toJSON() + "}");
        } catch (UGCClientRuntimeException e) {
            throw refusal(e);
        }
    }

    /**
     * Edit comment through a web service host.
     *
     * @param itemURI tcm uri of the component referred by the current page
     * @param editCommentId Comment to be edited.
     * @param newCommentContent The new content.
     * @throws WebServiceException If a serious problem is detected during communication with web service host.
     * @throws ParseException If a problem is detected while parsing the item URI.
     */
    public static void editComment(final String itemURI, final long editCommentId, final String newCommentContent)
            throws WebServiceException, ParseException, ValidationException {

        TCMURI tcmURI = new TCMURI(itemURI);

        final User user = new User();
        user.setId(getUserId());

        final Comment comment = new Comment();
        comment.setId(editCommentId);
        comment.setItemPublicationId(tcmURI.getPublicationId());
        comment.setItemId(tcmURI.getItemId());
        comment.setItemType(tcmURI.getItemType());
        comment.setContent(newCommentContent);
        comment.setUser(user);
        comment.setStatus(Status.RESUBMITTED);

        // The comment id goes into the key segment, e.g. id 42 gives "/Comments(Id=42)". It is
        // also set in the body.
        try {
            WebServiceClient.getInstance().put("/Comments" + "(Id=" + editCommentId + ')',
                    "{d:" + comment.toJSON() + "}");
        } catch (UGCClientRuntimeException e) {
            throw refusal(e);
        }
    }

    /**
     * Remove comment from a web service host.
     *
     * @param commentId Id of comment to be removed.
     * @throws WebServiceException If a serious problem is detected during communication with web service host.
     */
    public static void removeComment(final long commentId) throws WebServiceException {
        // Only the id is needed; no user or item is sent, though forwarded claims and the token
        // still go out as headers.
        WebServiceClient.getInstance().delete("/Comments" + "(Id=" + commentId + ')');
    }

    /**
     * Vote comment through a web service host.
     * @param commentId Id of comment to be voted up.
     * @throws WebServiceException If a communication problem with WS host is detected.
     */
    public static void voteCommentUp(final long commentId) throws WebServiceException, ValidationException {
        // Voting is a GET whose response body is discarded. Like every call here, it may be
        // retried after I/O errors, so a vote can be applied more than once.
        try {
            WebServiceClient.getInstance().getResponse(
                    "/CommentScoreIncrement?commentId=" + commentId);
        } catch (UGCClientRuntimeException e) {
            throw refusal(e);
        }
    }

    /**
     * Vote comment through a web service host.
     * @param commentId Id of comment to be voted down.
     * @throws WebServiceException If a communication problem with WS host is detected.
     */
    public static void voteCommentDown(final long commentId) throws WebServiceException, ValidationException {
        try {
            WebServiceClient.getInstance().getResponse(
                    "/CommentScoreDecrement?commentId=" + commentId);
        } catch (UGCClientRuntimeException e) {
            throw refusal(e);
        }
    }

    /**
     * The service answers 400 with its message when it refuses an item, for example when a validator
     * rejects it; that becomes the ValidationException the tags report. Other failures are thrown on.
     */
    private static ValidationException refusal(UGCClientRuntimeException e) {
        if (!(e.getCause() instanceof BadRequestException)) {
            throw e;
        }
        String body = ((BadRequestException) e.getCause()).getResponse().readEntity(String.class);
        try {
            return new ValidationException(new JSONObject(body).getJSONObject("error").getJSONObject("message").getString("value"));
        } catch (JSONException jsonException) {
            return new ValidationException(body);
        }
    }

    public static String getUserId() {
        ClaimStore currentStore = WebContext.getCurrentClaimStore();
        // Returns null without a claim store instead of throwing, so requests can go out with no
        // user id.
        return (currentStore != null) ? currentStore.get(URI.create("taf:claim:contentdelivery:webservice:user"), String.class) : null;
    }
}
