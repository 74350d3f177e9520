/*
 * Declares the OData schema of the ItemStat entity type: the item's key fields, rating and comment
 * counters, and their last-activity dates.
 */
package com.jaldeza.web.ugc.odata.metadata;

import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;

/**
 * This class defines OData metadata for a UserGeneratedContent ItemStats
 */
public class ItemStatsEntity extends Entity {
    public static final String METADATA_TYPE = "ItemStat";

    public ItemStatsEntity() {
        super(METADATA_TYPE, "ItemStats");

        addProperty("PublicationId", ODataType.INT32, false);
        addProperty("Id", ODataType.INT32, false);
        addProperty("Type", ODataType.INT32, false);
        addProperty("AverageRating", ODataType.DOUBLE, true);
        addProperty("NumberOfRatings", ODataType.INT32, true);
        addProperty("LastRatedDate", ODataType.DATETIME, true);
        addProperty("NumberOfComments", ODataType.INT32, true);
        addProperty("LastCommentedDate", ODataType.DATETIME, true);

        // The three keys together address one record, matching
        // ItemStats(PublicationId=int,Id=int,Type=int) in ItemStatsResolver. The namespace id is
        // not a key.
        addKeyReference("PublicationId");
        addKeyReference("Id");
        addKeyReference("Type");
    }
}
