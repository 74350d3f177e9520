package com.jaldeza.web.ugc.taglib.webservice;

import com.jaldeza.web.ugc.Status;
import com.jaldeza.web.ugc.model.Comment;
import com.jaldeza.web.ugc.model.User;
import com.jaldeza.web.ugc.taglib.util.DateUtils;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CommentsRetriever is responsible for retrieving comments from the Storage via Storage Service.
 * 
 */
public class CommentsRetriever {

    private static final Logger LOG = LoggerFactory.getLogger(CommentsRetriever.class);

    private static final String STATUS_CONNECTOR = " or ";
    /**
     * Base filter built from the item's TCM URI. The status clause, ordering, user expansion and
     * paging are appended after it, in that order.
     */
    private static final String COMMENTS_QUERY_FORMAT = "/Comments?$filter=ItemPublicationId eq %d and ItemId eq %d and ItemType eq %d";
    private static final String STATUS_START =  " and (";
    private static final String STATUS_FORMAT = "Status eq %d";
    private static final String STATUS_END = ")";
    private static final String ORDER_BY = "&$orderby=CreationDate;%s";
    private static final String EXPAND_USER = "&$expand=User";
    private static final String TOP_FORMAT = "&$top=%d";
    private static final String SKIP_FORMAT = "&$skip=%d";

    /**
     * Retrieves the comments of the item with the item's TCM URI <code>itemURI</code>.
     *
     * @param itemURI               the TCM URI of the current item.
     * @param submitted             whether to filter "submitted" comments.
     * @param flaggedForModeration  whether to filter comments "flagged for moderation".
     * @param posted                whether to filter "posted" comments.
     * @param resubmitted           whether to filter "resubmitted" comments.
     * @param rejected              whether to filter comments "rejected".
     * @param flaggedForDeletion    whether to filter comments "flagged for deletion".
     * @param orderDescending       whether to order comments by the creation date descending.
     * @param top                   the maximum number of comments to fetch.
     * @param skip                  the number of comments to skip.
     * @return the list of comments retrieved from the storage.
     * @throws WebServiceException  if the web request failed or the response couldn't be parsed into a List of Comments.
     * @throws ParseException       if the item URI couldn't be parsed.
     */
    public static List<Comment> retrieveComments(String itemURI, boolean submitted, boolean flaggedForModeration, boolean posted, 
            boolean resubmitted, boolean rejected, boolean flaggedForDeletion, boolean orderDescending, int top, int skip) 
                    throws WebServiceException, ParseException {
        TCMURI tcmURI = new TCMURI(itemURI);
        StringBuilder queryBuilder = new StringBuilder(String.format(COMMENTS_QUERY_FORMAT, tcmURI.getPublicationId(), 
                tcmURI.getItemId(), tcmURI.getItemType()));
        // If no status flag is set, no status clause is added and comments of every status are
        // returned.
        if (submitted || flaggedForModeration || posted || resubmitted || rejected || flaggedForDeletion) {
            queryBuilder.append(STATUS_START);
            // Puts " or " only between conditions. For example, posted and rejected give " and
            // (Status eq <posted id> or Status eq <rejected id>)".
            boolean isFirstCondition = true;
            // submitted condition
            if (submitted) {
                // Submitted is checked first, so it never needs a connector.
                queryBuilder.append(String.format(STATUS_FORMAT, Status.SUBMITTED.getStatusId()));
                isFirstCondition = false;
            }
            if (flaggedForModeration) {
                if (isFirstCondition) {
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.FLAGGED_FOR_MODERATION.getStatusId()));
                    isFirstCondition = false;
                } else {
                    queryBuilder.append(STATUS_CONNECTOR);
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.FLAGGED_FOR_MODERATION.getStatusId()));    
                }
            }
            if (posted) {
                if (isFirstCondition) {
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.POSTED.getStatusId()));
                    isFirstCondition = false;
                } else {
                    queryBuilder.append(STATUS_CONNECTOR);
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.POSTED.getStatusId()));    
                }
            }
            if (resubmitted) {
                if (isFirstCondition) {
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.RESUBMITTED.getStatusId()));
                    isFirstCondition = false;
                } else {
                    queryBuilder.append(STATUS_CONNECTOR);
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.RESUBMITTED.getStatusId()));
                }
            }
            if (rejected) {
                if (isFirstCondition) {
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.REJECTED.getStatusId()));
                    isFirstCondition = false;
                } else {
                    queryBuilder.append(STATUS_CONNECTOR);
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.REJECTED.getStatusId()));
                }
            }
            if (flaggedForDeletion) {
                if (isFirstCondition) {
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.FLAGGED_FOR_DELETION.getStatusId()));
                    isFirstCondition = false;
                } else {
                    queryBuilder.append(STATUS_CONNECTOR);
                    queryBuilder.append(String.format(STATUS_FORMAT, Status.FLAGGED_FOR_DELETION.getStatusId()));
                }
            }
            queryBuilder.append(STATUS_END);
        }
        // Produces "&$orderby=CreationDate;DESC" or "&$orderby=CreationDate;ASC".
        if (orderDescending) {
            queryBuilder.append(String.format(ORDER_BY, "DESC"));    
        } else {
            queryBuilder.append(String.format(ORDER_BY, "ASC"));
        }
        // expand user data
        queryBuilder.append(EXPAND_USER);
        // Values below -1 leave out $top. A value of -1 is still sent.
        if (top >= -1) {
            queryBuilder.append(String.format(TOP_FORMAT, top));
        }
        // Same rule as for top: values below -1 leave out $skip.
        if (skip >= -1) {
            queryBuilder.append(String.format(SKIP_FORMAT, skip));
        }
        // Declared outside the try so the catch can include the raw response text.
        String response = null;
        try {
            response = WebServiceClient.getInstance().getResponse(queryBuilder.toString());
            JSONObject jsonResponse = new JSONObject(response);
            // Expects a body shaped {"d": {"results": [...]}}. A missing key raises JSONException,
            // which is reported as WebServiceException.
            JSONObject jsonObject = jsonResponse.getJSONObject("d");
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            List<Comment> comments = new ArrayList<Comment>();
            int commentsSize = jsonArray.length();
            for (int i = 0; i < commentsSize; i++) {
                JSONObject jsonComment = (JSONObject) jsonArray.get(i);
                // One malformed comment fails the whole call, and no partial list is returned.
                try {
                    Comment comment = getComment(jsonComment);
                    comments.add(comment);
                } catch (JSONException e) {
                    // Logs only the failing comment, not the whole response.
                    LOG.error("Could not parse comment response from: {}.", jsonComment);
                    throw new WebServiceException("Could not parse comment response from: " + jsonComment, e);
                }
            }
            return comments;
        } catch (JSONException e) {
            LOG.error("Could not parse comments from the given response: {}.", response);
            throw new WebServiceException("Could not parse comments from the given response: " + response, e);
        }
    }
    
    /**
     * Constructs the Comment Java object from the given JSON comment object.
     *
     * @param jsonComment the Comment JSON object.
     * @return the Comment Java object.
     * @throws JSONException if there was an error parsing the JSON object.
     */
    private static Comment getComment(JSONObject jsonComment) throws JSONException {
        // Id, ItemId, ItemPublicationId, ItemType, CreationDate, User with its Id, Content, Score
        // and Status are required and throw JSONException when absent. LastModifiedDate,
        // ModeratedDate, Moderator, and the user's Name and EmailAddress are optional.
        Comment comment = new Comment();
        comment.setId(jsonComment.getLong("Id"));
        comment.setItemId(jsonComment.getInt("ItemId"));
        comment.setItemPublicationId(jsonComment.getInt("ItemPublicationId"));
        comment.setItemType(jsonComment.getInt("ItemType"));
        String creationDate = jsonComment.getString("CreationDate");
        // parseJSONDate can return null, so the creation date may be null even though the field is
        // required.
        comment.setCreationDate(DateUtils.parseJSONDate(creationDate));
        if (jsonComment.has("LastModifiedDate")) {
            String lastModifiedDate = jsonComment.getString("LastModifiedDate");
            comment.setLastModifiedDate(DateUtils.parseJSONDate(lastModifiedDate));
        }
        JSONObject jsonUser = jsonComment.getJSONObject("User");
        User commentUser = new User();
        commentUser.setId(jsonUser.getString("Id"));
        // A missing name or email stays null rather than becoming an empty string.
        commentUser.setName(jsonUser.optString("Name", null));
        commentUser.setEmailAddress(jsonUser.optString("EmailAddress", null));
        comment.setUser(commentUser);
        comment.setContent(jsonComment.getString("Content"));
        comment.setScore(jsonComment.getInt("Score"));
        if (jsonComment.has("ModeratedDate")) {
            String moderatedDate = jsonComment.getString("ModeratedDate");
            comment.setModeratedDate(DateUtils.parseJSONDate(moderatedDate));    
        }
        if (jsonComment.has("Moderator")) {
            comment.setModerator(jsonComment.getString("Moderator"));
        }
        comment.setStatus(Status.getStatusForId(jsonComment.getInt("Status")));
        return comment;
    }

}
