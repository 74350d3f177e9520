/*
 * Builds a UGCItemStats from an OData JSON object. It first stamps the record with the current
 * namespace id, then copies the three key fields and the rating and comment counters and dates.
 */
package com.jaldeza.web.ugc.odata.mappers;

import com.jaldeza.web.ugc.namespace.UGCNamespaceLoader;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCItemStats;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemStatsMapper {
    private static final Logger LOG = LoggerFactory.getLogger(CommentMapper.class);

    public static UGCItemStats mapItemStats(JSONObject itemStatsJSON) throws JSONException {
        UGCItemStats itemStats = new UGCItemStats();

        // A failed namespace lookup is only logged, so mapping goes on and the namespace id is
        // never set on the record.
        try {
            itemStats.setNamespaceId(UGCNamespaceLoader.getInstance().getNamespaceId());
        } catch (StorageException e) {
            LOG.error("Unable to determine namespace id", e);
        }

        // getInt, getDouble and getString throw JSONException when a key is absent, so every field
        // read below must be present in the input.
        itemStats.setId(itemStatsJSON.getInt("Id"));
        itemStats.setPublicationId(itemStatsJSON.getInt("PublicationId"));
        itemStats.setType(itemStatsJSON.getInt("Type"));


        itemStats.setAverageRating(itemStatsJSON.getDouble("AverageRating"));
        itemStats.setNumberOfRatings(itemStatsJSON.getInt("NumberOfRatings"));
        itemStats.setLastRatedDate(ItemPopulator.parseJSONDate((itemStatsJSON.getString("LastRatedDate"))));
        itemStats.setNumberOfComments(itemStatsJSON.getInt("NumberOfComments"));
        itemStats.setLastCommentedDate(ItemPopulator.parseJSONDate(itemStatsJSON.getString("LastCommentedDate")));
        return itemStats;
    }
}
