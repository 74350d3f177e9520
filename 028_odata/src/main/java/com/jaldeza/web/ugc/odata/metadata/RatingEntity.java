/*
 * Declares the OData schema of the Rating entity type: a value plus the rated item's identity and
 * timestamps, keyed by Id.
 */
package com.jaldeza.web.ugc.odata.metadata;

import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;

/**
 * This class defines OData metadata for a UserGeneratedContent Rating.
 */
public class RatingEntity extends Entity {

    public static final String METADATA_TYPE = "Rating";

    public RatingEntity() {
        super(METADATA_TYPE, "Ratings");

        // Unlike Comment, whose Id is INT64, the rating key is typed as a string.
        addProperty("Id", ODataType.STRING, false);
        addProperty("RatingValue", ODataType.INT32, false);
        addProperty("ItemPublicationId", ODataType.INT32, false);
        addProperty("ItemId", ODataType.INT32, false);
        addProperty("ItemType", ODataType.INT32, false);
        addProperty("CreationDate", ODataType.DATETIME, false);
        addProperty("LastModifiedDate", ODataType.DATETIME, false);

        addKeyReference("Id");
    }
}
