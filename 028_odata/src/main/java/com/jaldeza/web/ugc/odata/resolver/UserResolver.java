/*
 * Resolves a single user only as the author of a related comment or rating, reusing
 * UsersResolver's builder and its getUser query. Direct requests for an entry or for the
 * collection always return an error response that points to the Users collection.
 */
package com.jaldeza.web.ugc.odata.resolver;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutionException;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;
import com.jaldeza.web.ugc.odata.wrappers.CommentPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.RatingPropertyWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserResolver extends UsersResolver {

    private static final Logger LOG = LoggerFactory.getLogger(UserResolver.class);

    public UserResolver(ODataInputElement oDataInputElement) {
        super(oDataInputElement);
    }

    /**
     * Resolving a single entry is not supported for User
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveEntry() throws JPQLExecutionException {
        // Both direct paths answer with an error response rather than throwing, so the caller
        // still gets an ODataBase.
        LOG.debug("Resolve entry on User relation is not supported");
        return new ODataErrorResponse("", "User is not a valid Collection, use '/Users(Id=integer)'");
    }

    @Override
    protected ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException {
        LOG.debug("Resolve collection on User relation is not supported");
        return new ODataErrorResponse("", "User is not a valid Collection, use '/Users'");
    }

    /**
     * Resolve the user of a related comment or rating
     * @param relatedEntry
     * @throws com.jaldeza.web.content.odata.exceptions.FeedBuildingException
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveRelation(ODataEntry relatedEntry) throws FeedBuildingException, JPQLExecutionException {
        // Comment and rating wrappers each keep the author's id outside their serialized
        // properties; it is read here and looked up with getUser.
        if (ResolverTypes.COMMENTS.equals(relatedEntry.getEntryType())) {
            CommentPropertyWrapper properties = (CommentPropertyWrapper) relatedEntry.getPropertyWrapper();
            String userId = properties.getUserId();
            // Built with true, as a single entry, the same as UsersResolver.resolveEntry.
            return buildEntry(getUser(userId),true);
        } else if (ResolverTypes.RATINGS.equals(relatedEntry.getEntryType())) {
            RatingPropertyWrapper properties = (RatingPropertyWrapper) relatedEntry.getPropertyWrapper();
            String userId = properties.getUserId();
            return buildEntry(getUser(userId),true);
        }
        // Other related types, including Users and ItemStats, get the base class's relation error.
        return generateRelationError(relatedEntry);
    }
}
