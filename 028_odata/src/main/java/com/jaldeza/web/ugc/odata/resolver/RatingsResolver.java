/*
 * Serves the OData Ratings collection: one rating by its numeric Id, every rating, or the ratings
 * tied to a related user or item-stats entry. Each path runs a JPQL query through JPQLExecutor
 * under the rating type mapping. The resulting UGCRating objects go to the RatingEntryBuilder
 * given to the base class, either as one entry or wrapped in an ODataFeed. Identifiers, URLs and
 * query parameters come from the ODataInputElement held by ResolverBase. In the single-entry path,
 * build and query failures become ODataErrorResponse objects rather than exceptions.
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
import com.jaldeza.web.ugc.odata.builders.RatingEntryBuilder;
import com.jaldeza.web.ugc.odata.wrappers.ItemStatsPropertyWrapper;
import com.jaldeza.web.ugc.odata.wrappers.UserPropertyWrapper;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RatingsResolver extends ResolverBase {

    private static final Logger LOG = LoggerFactory.getLogger(RatingsResolver.class);

    public RatingsResolver(ODataInputElement oDataInputElement) {
        // buildEntry uses this builder for every rating this resolver emits, whether single or in
        // a feed.
        super(oDataInputElement, new RatingEntryBuilder());
    }

    /**
     * Resolve and return an existing rating
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveEntry() throws JPQLExecutionException {
        try {
            // check input parameters
            String idValue = getoDataInputElement().getIdentifier("Id");
            // When StringUtils.isNotEmpty rejects the Id identifier, an error response is returned
            // and no query is run.
            if (!StringUtils.isNotEmpty(idValue)) {
                return new ODataErrorResponse("", "Identifiers for Ratings collection are not " +
                        "specified or incorrectly used 'Ratings(Id=int)'");
            }
            // fetch the rating
            try {
                // The identifier must parse as a long. With 'Ratings(Id=abc)', Long.parseLong
                // throws; the catch below rethrows it as FeedBuildingException, and the outer
                // catch turns that into 'Unable to build Rating entry: Invalid identifier, could
                // not be parsed to integer'.
                return buildEntry(getRating(Long.parseLong(idValue)),true);
            } catch (NumberFormatException ignored) {
                throw new FeedBuildingException("Invalid identifier, could not be parsed to integer");
            }
        } catch (FeedBuildingException e) {
            return new ODataErrorResponse("", "Unable to build Rating entry: " + e.getMessage());
        } catch (JPQLExecutionException e) {
            // Query failures keep only the executor's message, without the 'Unable to build'
            // prefix.
            return new ODataErrorResponse("", e.getMessage());
        }
    }

    /**
     * Resolve and return a feed of all ratings
     * @throws com.jaldeza.web.content.odata.exceptions.FeedBuildingException
     * @throws JPQLExecutionException
     */
    @Override
    protected ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException {
        // Unlike resolveEntry, exceptions from the query or the builder propagate to the caller
        // here.
        return buildRatingEntries(getRatings());
    }

    /**
     * Resolve the ratings of a related user or item
     * @param relatedEntry
     * @throws FeedBuildingException
     */
    @Override
    protected ODataBase resolveRelation(ODataEntry relatedEntry) throws FeedBuildingException, JPQLExecutionException {
        // The branch is chosen by the related entry's type. The casts below assume a Users entry
        // carries a UserPropertyWrapper and an ItemStats entry an ItemStatsPropertyWrapper.
        if (ResolverTypes.USERS.equals(relatedEntry.getEntryType())) {
            if (getoDataInputElement().isCollection()) {
                UserPropertyWrapper properties = (UserPropertyWrapper) relatedEntry.getPropertyWrapper();
                String userId = properties.getId().getValue();
                return buildRatingEntries(getRatingsForUser(userId));
            } else {
                // A non-collection request ignores the related user and resolves by the request's
                // own Id identifier.
                return resolveEntry();
            }
        } else if (ResolverTypes.ITEM_STATS.equals(relatedEntry.getEntryType())) {
            if (getoDataInputElement().isCollection()) {
                ItemStatsPropertyWrapper properties = (ItemStatsPropertyWrapper) relatedEntry.getPropertyWrapper();
                // If the namespace id cannot be loaded, the failure is only logged and the query
                // runs with the default namespace id.
                int namespaceId = UGCNamespaceLoader.DEFAULT_NAMESPACE_ID;
                try {
                    namespaceId = UGCNamespaceLoader.getInstance().getNamespaceId();
                } catch (StorageException ex) {
                    LOG.error("Unable to determine the namespace id", ex);
                }
                // The base class's parseIdentifier converts the item's publication id, id and
                // type, read from the item-stats properties, to ints.
                int publicationId = parseIdentifier(properties.getPublicationId().getValue());
                int itemId = parseIdentifier(properties.getId().getValue());
                int itemType = parseIdentifier(properties.getType().getValue());
                // All four arguments are ints, so their order must match getRatingsForItem's
                // parameters exactly; a swap would still compile but query the wrong item.
                return buildRatingEntries(getRatingsForItem(namespaceId, publicationId , itemId, itemType));
            } else {
                return resolveEntry();
            }
        }
        // Any other related type, such as Comments, gets the base class's relation error.
        return generateRelationError(relatedEntry);
    }

    /**
     * Build an ODataFeed of UGCRating objects
     * @param ratings list of UGCRating objects
     * @throws FeedBuildingException
     * @throws JPQLExecutionException
     */
    private ODataFeed buildRatingEntries(List<UGCRating> ratings)
            throws FeedBuildingException, JPQLExecutionException {
        // create feed
        ODataFeed feed = new ODataFeed("Rating feed", getRequestUrl(), getBaseUrl());
        // add values
        feed.setUpdated(new Date());
        // The feed id is the request URL, the same value passed to the constructor.
        feed.setId(getRequestUrl());
        // build entries
        for (UGCRating rating : ratings) {
            // Feed entries are built with false, whereas the single-entry path passes true. An
            // empty list gives a feed with no entries.
            feed.addEntry(buildEntry(rating, false));
        }
        return feed;
    }

    /**
     * Fetches one rating by id; execute returns a single untyped result, hence the cast.
     */
    UGCRating getRating(long id) throws JPQLExecutionException {
        // get the rating
        return (UGCRating) JPQLExecutor.getExecutor(UGCRating.class, UGCTypeMapping.RATING
                .getConfigurationName()
        )
                .addParam("id", id)
                .execute();
    }

    /**
     * Adds no filter of its own; only the request parameters map reaches executeList.
     */
    List<UGCRating> getRatings() throws JPQLExecutionException {
        // get the ratings
        return JPQLExecutor.getExecutor(UGCRating.class, UGCTypeMapping.RATING
                .getConfigurationName()
        )
                .executeList(getRequestParametersMap());
    }

    /**
     * Filters on the related user's id, passed as the String read from the user wrapper.
     */
    List<UGCRating> getRatingsForUser(String userId) throws JPQLExecutionException {
        // get the ratings
        return JPQLExecutor.getExecutor(UGCRating.class, UGCTypeMapping.RATING
                .getConfigurationName()
        )
                .addParam("user.id", userId)
                .executeList(getRequestParametersMap());
    }

    /**
     * Adds one parameter per item coordinate, so the query gets the namespace id along with the
     * publication id, item id and type.
     */
    List<UGCRating> getRatingsForItem(int namespaceId, int publicationId, int itemId, int itemType) throws JPQLExecutionException {
        // get the ratings
        return JPQLExecutor.getExecutor(UGCRating.class, UGCTypeMapping.RATING
                .getConfigurationName()
        )
                .addParam("itemPublicationId", publicationId)
                .addParam("namespaceId", namespaceId)
                .addParam("itemId", itemId)
                .addParam("itemType", itemType)
                .executeList(getRequestParametersMap());
    }
}
