/*
 * Answers OData requests on Comments: one comment by Id, the whole collection, or the comments
 * reached from a User or ItemStats entry. Each path loads UGCComment objects through JPQLExecutor
 * with the comment configuration name. It then converts them with the CommentEntryBuilder given to
 * ResolverBase, either as one entry or inside an ODataFeed. In the single-entry path, input and
 * query failures come back as ODataErrorResponse objects rather than exceptions.
 */
package com.jaldeza.web.ugc.odata.resolver;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutionException;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutor;
import com.jaldeza.web.content.odata.input.resolver.ResolverBase;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;
import com.jaldeza.web.content.odata.model.ODataFeed;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.namespace.UGCNamespaceLoader;
import com.jaldeza.web.ugc.odata.builders.CommentEntryBuilder;
import com.jaldeza.web.ugc.odata.wrappers.ItemStatsPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.UserPropertyWrapper;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommentsResolver extends ResolverBase {
    private static final Logger LOG = LoggerFactory.getLogger(CommentsResolver.class);

    public CommentsResolver(ODataInputElement oDataInputElement) {
        super(oDataInputElement, new CommentEntryBuilder());
    }


    @Override
    protected ODataBase resolveEntry() throws JPQLExecutionException {
        try {
            // The key comes from the request's own identifiers; for example, Comments(Id=12) gives
            // "12".
            String commentIdValue = getoDataInputElement().getIdentifier("Id");

            // A null or empty id is rejected with a usage message before any query runs.
            if (!StringUtils.isNotEmpty(commentIdValue)) {
                return new ODataErrorResponse("", "Identifiers for Comments collection are not specified or incorrectly used 'Comments(Id=int)'");
            }

            try {
                // A non-numeric id such as "abc" becomes a FeedBuildingException, which the outer
                // catch renders as "Unable to build Comment entry: Invalid identifier...". A
                // single entry is built with true, while feed entries pass false.
                return buildEntry(getComment(StringUtils.parseLong(commentIdValue)), true);
            } catch (NumberFormatException e) {
                throw new FeedBuildingException("Invalid identifier, could not be parsed to integer");
            }

        } catch (FeedBuildingException e) {
            return new ODataErrorResponse("", "Unable to build Comment entry: " + e.getMessage());
        } catch (JPQLExecutionException e) {
            // Query failures are reported with the executor's message alone.
            return new ODataErrorResponse("", e.getMessage());
        }
    }

    @Override
    protected ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException {
        // No filter parameters are added, so only the request parameter map narrows the list.
        return buildCommentEntries(getComments());
    }

    @Override
    protected ODataBase resolveRelation(ODataEntry relatedEntry) throws FeedBuildingException, JPQLExecutionException {
        // Dispatch is on the type of the entry being navigated from; any other type gets a
        // relation error.
        if (ResolverTypes.USERS.equals(relatedEntry.getEntryType())) {
            if (getoDataInputElement().isCollection()) {
                // The cast relies on entries of type USERS carrying a UserPropertyWrapper; the
                // user's Id value becomes the user.id filter.
                UserPropertyWrapper properties = (UserPropertyWrapper) relatedEntry.getPropertyWrapper();
                String userId = properties.getId().getValue();
                return buildCommentEntries(getCommentsForUser(userId));
            } else {
                // When the target is a single comment, the related entry is ignored and the
                // request's own Id identifier is resolved as in a direct lookup.
                return resolveEntry();
            }

        } else if (ResolverTypes.ITEM_STATS.equals(relatedEntry.getEntryType())) {
            if (getoDataInputElement().isCollection()) {
                ItemStatsPropertyWrapper properties = (ItemStatsPropertyWrapper) relatedEntry.getPropertyWrapper();
                // If the namespace lookup fails, the error is logged and the item query still runs
                // with the default namespace id.
                int namespaceId = UGCNamespaceLoader.DEFAULT_NAMESPACE_ID;
                try {
                    namespaceId = UGCNamespaceLoader.getInstance().getNamespaceId();
                } catch (StorageException e) {
                    LOG.error("Unable to determine the namespace id", e);
                }

                // The three item keys come from the related ItemStats entry; the namespace id is
                // supplied separately because it is not among them.
                int publicationId = parseIdentifier(properties.getPublicationId().getValue());
                int itemId = parseIdentifier(properties.getId().getValue());
                int itemType = parseIdentifier(properties.getType().getValue());

                return buildCommentEntries(getCommentsForItem(namespaceId, publicationId, itemId, itemType));
            } else {
                // As in the USERS branch, a non-collection target resolves by the request's own
                // Id.
                return resolveEntry();
            }
        } else {
            return generateRelationError(relatedEntry);
        }
    }

    private ODataFeed buildCommentEntries(List<UGCComment> comments) throws FeedBuildingException, JPQLExecutionException {
        // The request URL serves as both the feed link and its id, and the updated time is when
        // the feed is built, not any comment date.
        ODataFeed feed = new ODataFeed("Comment feed", getRequestUrl(), getBaseUrl());
        feed.setUpdated(new Date());
        feed.setId(getRequestUrl());

        // An empty result gives a feed with no entries rather than an error.
        for (UGCComment comment : comments) {
            feed.addEntry(buildEntry(comment, false));
        }

        return feed;
    }

    UGCComment getComment(long commentId) throws JPQLExecutionException {
        // The single result of execute is cast to UGCComment and passed on to buildEntry.
        return (UGCComment) JPQLExecutor.getExecutor(UGCComment.class, UGCTypeMapping.COMMENT.getConfigurationName())
                .addParam("id", commentId)
                .execute();
    }

    List<UGCComment> getComments() throws JPQLExecutionException {
        return JPQLExecutor.getExecutor(UGCComment.class,
                UGCTypeMapping.COMMENT.getConfigurationName())
                .executeList(getRequestParametersMap());
    }

    List<UGCComment> getCommentsForUser(String userId) throws JPQLExecutionException {
        return JPQLExecutor.getExecutor(UGCComment.class,
                UGCTypeMapping.COMMENT.getConfigurationName())
                .addParam("user.id", userId)
                .executeList(getRequestParametersMap());
    }

    List<UGCComment> getCommentsForItem(int namespaceId, int publicationId, int itemId, int itemType) throws JPQLExecutionException {
        // All four values narrow the query, so comments on the same item id in another namespace,
        // publication or type are excluded.
        return JPQLExecutor.getExecutor(UGCComment.class,
                UGCTypeMapping.COMMENT.getConfigurationName())
                .addParam("itemPublicationId", publicationId)
                .addParam("namespaceId", namespaceId)
                .addParam("itemId", itemId)
                .addParam("itemType", itemType)
                .executeList(getRequestParametersMap());
    }
}
