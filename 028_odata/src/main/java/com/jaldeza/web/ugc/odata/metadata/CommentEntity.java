/*
 * Declares the OData schema of the Comment entity type: its eleven typed properties and the single
 * Id key used to address one comment.
 */
package com.jaldeza.web.ugc.odata.metadata;

import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;

/**
 * This class defines OData metadata for a UserGeneratedContent Comment.
 */
public class CommentEntity extends Entity {

    public static final String METADATA_TYPE = "Comment";

    public CommentEntity() {
        // The type name and the plural collection name are handed to Entity.
        super(METADATA_TYPE, "Comments");

        addProperty("Id", ODataType.INT64, false);
        addProperty("ItemPublicationId", ODataType.INT32, false);
        addProperty("ItemId", ODataType.INT32, false);
        addProperty("ItemType", ODataType.INT32, false);
        addProperty("CreationDate", ODataType.DATETIME, false);
        addProperty("LastModifiedDate", ODataType.DATETIME, false);
        addProperty("Status", ODataType.INT32, false);
        // The first seven properties are passed false as the third argument; the content and
        // moderation fields below are passed true.
        addProperty("Content", ODataType.STRING, true);
        addProperty("Score", ODataType.INT32, true);
        addProperty("Moderator", ODataType.STRING, true);
        addProperty("ModeratedDate", ODataType.DATETIME, true);

        // Id is the only key and is INT64, matching CommentsResolver, which parses the
        // Comments(Id=...) identifier as a long.
        addKeyReference("Id");
    }
}
