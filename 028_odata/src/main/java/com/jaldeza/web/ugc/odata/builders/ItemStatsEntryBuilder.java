/*
 * Turns stored item statistics into an OData entry keyed by publication, item id and type. From
 * that entry it links to the comments and ratings of the same item, so clients can follow the key
 * to the underlying content.
 */
package com.jaldeza.web.ugc.odata.builders;

import com.jaldeza.web.content.odata.model.EntryBuilder;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.ugc.odata.metadata.ItemStatsEntity;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.odata.wrappers.ItemStatsPropertyWrapper;
import com.telmerex.storage.ugc.UGCItemStats;

/**
 * Builds the entry of an item's statistics, addressed as ItemStats(PublicationId=1,Id=2,Type=16).
 */
public class ItemStatsEntryBuilder extends EntryBuilder<UGCItemStats> {

    @Override
    protected ODataEntry buildEntry(UGCItemStats entity) {
        // All three key parts are needed to address one stats record: publication 1, id 2 and type
        // 16 give ItemStats(PublicationId=1,Id=2,Type=16). A change to this order or to these
        // names changes every link built on it.
        String editLink = "ItemStats(PublicationId=" + entity.getPublicationId() + ",Id=" + entity.getId() + ",Type=" + entity.getType() + ")";
        ODataEntry entry = new ODataEntry(ResolverTypes.ITEM_STATS, ItemStatsEntity.METADATA_TYPE, getBaseURL(), editLink,
                new ItemStatsPropertyWrapper(entity));
        // Both links hang off the stats key, for example
        // ItemStats(PublicationId=1,Id=2,Type=16)/Comments. Each passes true, as the user entry's
        // links to the same two sets do.
        entry.addLink(new ODataLink(ResolverTypes.COMMENTS.getName(), editLink + "/Comments", true));
        entry.addLink(new ODataLink(ResolverTypes.RATINGS.getName(), editLink + "/Ratings", true));
        return entry;
    }
}
