/*
 * Turns a stored user into an OData entry keyed by the user's string id. It adds links to that
 * user's comments and ratings, built on the same quoted key.
 */
package com.jaldeza.web.ugc.odata.builders;

import com.jaldeza.web.content.odata.model.EntryBuilder;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.ugc.odata.metadata.UserEntity;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.odata.wrappers.UserPropertyWrapper;
import com.telmerex.storage.ugc.UGCUser;

/**
 * Builds the entry of a user, addressed as Users(Id='a').
 */
public class UserEntryBuilder extends EntryBuilder<UGCUser> {

    @Override
    protected ODataEntry buildEntry(UGCUser entity) {
        // String keys are quoted, and each single quote inside is doubled, as OData string
        // literals require: id a'b gives Users(Id='a''b'). The replace call means a null id fails
        // here with NullPointerException.
        String editLink = "Users(Id='" + entity.getId().replace("'", "''") + "')";
        ODataEntry entry = new ODataEntry(ResolverTypes.USERS, UserEntity.METADATA_TYPE, getBaseURL(), editLink,
                new UserPropertyWrapper(entity));
        // Both links are built on the escaped key, so the quote doubling carries into
        // Users(Id='a''b')/Comments and /Ratings.
        entry.addLink(new ODataLink(ResolverTypes.COMMENTS.getName(), editLink + "/Comments", true));
        entry.addLink(new ODataLink(ResolverTypes.RATINGS.getName(), editLink + "/Ratings", true));
        return entry;
    }
}
