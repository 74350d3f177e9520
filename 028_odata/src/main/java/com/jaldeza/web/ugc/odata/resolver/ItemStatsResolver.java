/*
 * Serves ItemStats requests: either the whole collection or one record addressed by publication,
 * item and type ids within the current namespace. Records are loaded through JPQLExecutor with the
 * item stats configuration name. The ItemStatsEntryBuilder given to ResolverBase renders them,
 * singly or in an ODataFeed. In the single-record path, errors, including a failed namespace
 * lookup, return ODataErrorResponse objects, and navigation from ItemStats always returns a
 * relation error.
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
import com.jaldeza.web.ugc.odata.builders.ItemStatsEntryBuilder;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCItemStats;
import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.List;

public class ItemStatsResolver extends ResolverBase {

    public ItemStatsResolver(ODataInputElement oDataInputElement) {
        super(oDataInputElement, new ItemStatsEntryBuilder());
    }

    @Override
    protected ODataBase resolveCollection() throws FeedBuildingException, JPQLExecutionException {
        return buildItemStatsEntries(getItemsStats());
    }

    @Override
    protected ODataBase resolveEntry() throws JPQLExecutionException {
        try {
            String publicationIdValue = getoDataInputElement().getIdentifier("PublicationId");
            String itemIdValue = getoDataInputElement().getIdentifier("Id");
            String itemTypeValue = getoDataInputElement().getIdentifier("Type");

            // All three identifiers must be present; if any is null or empty, the usage message is
            // returned before parsing or querying.
            if (! (StringUtils.isNotEmpty(publicationIdValue) && StringUtils.isNotEmpty(itemIdValue) && StringUtils.isNotEmpty(itemTypeValue)) ) {
                return new ODataErrorResponse("", "Identifiers for ItemStats collection are not specified or incorrectly used 'ItemStats(PublicationId=int,Id=int,Type=int)'");
            }

            try {
                // Id is parsed before the namespace lookup, so a bad Id fails without touching
                // storage, while a bad PublicationId or Type is caught only after it. For example,
                // ItemStats(PublicationId=5,Id=42,Type=16) queries publication 5, item 42 and type
                // 16 in the current namespace.
                int itemId = Integer.parseInt(itemIdValue);
                // Unlike CommentsResolver, a failed lookup here gets no default namespace id; its
                // StorageException becomes an error response in the catch below.
                int namespaceId = UGCNamespaceLoader.getInstance().getNamespaceId();
                int publicationId = Integer.parseInt(publicationIdValue);
                int itemType = Integer.parseInt(itemTypeValue);

                UGCItemStats statItem = getItemStats(namespaceId, publicationId, itemId, itemType);
                if (statItem != null) {
                    return buildEntry(statItem, true);
                } else {
                    new ODataErrorResponse("", "Unable to build ComponentPresentation entry: ");
                }

            } catch (NumberFormatException e) {
                // The outer handler turns this into "Unable to build ItemStats entry: Invalid
                // identifier...".
                throw new FeedBuildingException("Invalid identifier, could not be parsed to integer");
            }

        } catch (FeedBuildingException e) {
            return new ODataErrorResponse("", "Unable to build ItemStats entry: " + e.getMessage());
        } catch (JPQLExecutionException | StorageException e) {
            return new ODataErrorResponse("", e.getMessage());
        }

        // Reached when the query returns null, so an unknown key combination yields this not-found
        // response.
        return  new ODataErrorResponse("", "ItemStats entry not found.");
    }

    @Override
    protected ODataBase resolveRelation(ODataEntry relatedEntry) {
        //ItemStats has no relations which we can query through OData
        return  generateRelationError(relatedEntry);
    }

    private ODataFeed buildItemStatsEntries(List<UGCItemStats> itemStats) throws FeedBuildingException, JPQLExecutionException {
        // The request URL serves as both the feed link and its id, and the updated time is when
        // the feed is built.
        ODataFeed feed = new ODataFeed("Item statistics feed", getRequestUrl(), getBaseUrl());
        feed.setUpdated(new Date());
        feed.setId(getRequestUrl());

        for (UGCItemStats itemStat : itemStats) {
            feed.addEntry(buildEntry(itemStat, false));
        }

        return feed;
    }

    UGCItemStats getItemStats(int namespaceId, int publicationId, int itemId, int itemType) throws JPQLExecutionException {
        // The single result is cast to UGCItemStats; a null is handled by resolveEntry as not
        // found.
        return (UGCItemStats) JPQLExecutor.getExecutor(UGCItemStats.class, UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName())
                .addParam("namespaceId", namespaceId)
                .addParam("publicationId", publicationId)
                .addParam("id", itemId)
                .addParam("type", itemType)
                .execute();
    }

    List<UGCItemStats> getItemsStats() throws JPQLExecutionException {
        // No key filter is added; only the request parameter map narrows the list.
        return JPQLExecutor.getExecutor(UGCItemStats.class,
                UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName())
                .executeList(getRequestParametersMap());
    }
}
