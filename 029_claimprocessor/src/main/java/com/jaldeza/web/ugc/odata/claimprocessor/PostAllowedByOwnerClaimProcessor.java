/*
 * Grants or refuses UGC writes by HTTP method for a request that already carries a user claim.
 * POST is always allowed. PUT and DELETE on ratings or comments are allowed only when the stored
 * entity's user id equals the claimed user id. Any other method is refused. PUT or DELETE on users
 * or item stats, a non-numeric Id and a storage failure all leave POST_ALLOWED_CLAIM untouched.
 * Ownership is checked by loading the entity through the default DAO for its UGC type mapping.
 */
package com.jaldeza.web.ugc.odata.claimprocessor;

import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.handler.ODataWebHandler;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.dao.CommentDAO;
import com.telmerex.storage.ugc.dao.RatingDAO;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClaimProcessor that allows POST requests, allows PUT and DELETE requests on ratings and comments
 * only for the owner of the entity, and disallows any other request method.
 */
public class PostAllowedByOwnerClaimProcessor extends BasePostClaimProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(PostAllowedByOwnerClaimProcessor.class);

    @SuppressWarnings("unchecked")
    @Override
    protected void verifyIfPostIsAllowed(ClaimStore claimStore, ODataInputElement iElement, String userId) {

        // The method comes from the CGI-style REQUEST_METHOD server variable, not from a request
        // header.
        Map<String, Object> environmentMap = (Map<String, Object>) claimStore.get(WebClaims.SERVER_VARIABLES);
        if ("POST".equals(environmentMap.get("REQUEST_METHOD"))) {
            LOG.trace("This is a POST, setting post_allowed_claim to true");
            claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, true);
        } else if ("PUT".equals(environmentMap.get("REQUEST_METHOD")) || "DELETE".equals(environmentMap.get("REQUEST_METHOD"))) {
            try {
                LOG.trace("This is a PUT or DELETE, checking if this is the owner");
                if (ResolverTypes.RATINGS.equals(iElement.getType())) {
                    // The key identifier named "Id" must be a decimal long, for example "42" gives
                    // 42; anything else reaches the NumberFormatException handler.
                    final long ratingId = Long.parseLong(iElement.getIdentifier("Id"));
                    if (isRatingOwner(ratingId, userId) ){
                        LOG.trace("This is the owner of the rating, setting post_allowed_claim to true");
                        claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, true);
                    } else {
                        LOG.trace("This is not the owner of the rating, setting post_allowed_claim to false");
                        claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, false);
                    }
                } else if (ResolverTypes.COMMENTS.equals(iElement.getType())) {
                    final long commentId = Long.parseLong(iElement.getIdentifier("Id"));
                    if (isCommentOwner(commentId, userId) ){
                        LOG.trace("This is the owner of the comment, setting post_allowed_claim to true");
                        claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, true);
                    } else {
                        LOG.trace("This is not the owner of the comment, setting post_allowed_claim to false");
                        claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, false);
                    }
                }
            } catch (StorageException se) {
                LOG.error("Could not find the involved entity.", se);
            } catch (NumberFormatException nfe) {
                LOG.error("Unable to parse Id.", nfe);
            }
        } else {
            // any other method shouldn't be allowed
            LOG.trace("This is a GET request, setting post_allowed_claim to false");
            // Covers GET as well as any other method, such as HEAD or PATCH, by refusing
            // explicitly.
            claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, false);
        }
    }

    private static boolean isRatingOwner(long ratingId, String userId) throws StorageException {
        RatingDAO ratingDAO = (RatingDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.RATING.getConfigurationName());
        UGCRating rating = ratingDAO.findByPrimaryKey(ratingId);
        // A rating that is not found counts as not owned; ownership is an exact, case-sensitive
        // match between the stored user id and the claim value.
        return rating != null && rating.getUser().getId().equals(userId);
    }

    private static boolean isCommentOwner(long commentId, String userId) throws StorageException {
        // A DAO is looked up from the storage factory on every check rather than being cached.
        CommentDAO commentDAO = (CommentDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.COMMENT.getConfigurationName());
        UGCComment comment = commentDAO.findByPrimaryKey(commentId);
        // As with ratings, a missing comment yields false, so the PUT or DELETE is refused.
        return comment != null && comment.getUser().getId().equals(userId);
    }
}
