/*
 * Declares the OData schema of the User entity type with a string Id key and three optional
 * descriptive fields.
 */
package com.jaldeza.web.ugc.odata.metadata;

import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;

/**
 * This class defines OData metadata for a UserGeneratedContent User.
 */
public class UserEntity extends Entity {

    public static final String METADATA_TYPE = "User";

    public UserEntity() {
        super(METADATA_TYPE, "Users");

        // Only Id is passed false, matching UserMapper's JSON path, where Id alone is required.
        addProperty("Id", ODataType.STRING, false);
        addProperty("Name", ODataType.STRING, true);
        addProperty("EmailAddress", ODataType.STRING, true);
        addProperty("ExternalId", ODataType.STRING, true);

        addKeyReference("Id");
    }
}
