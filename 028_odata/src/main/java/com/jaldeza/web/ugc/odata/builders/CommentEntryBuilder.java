/*
 * Turns a stored comment into an OData entry whose edit link is the comment's key. It also adds a
 * User link, relative to that key, through which a client reaches the comment's writer.
 */
package com.jaldeza.web.ugc.odata.builders;

import com.jaldeza.web.content.odata.model.EntryBuilder;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.ugc.odata.metadata.CommentEntity;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.odata.wrappers.CommentPropertyWrapper;
import com.telmerex.storage.ugc.UGCComment;

/**
 * Builds the entry of a comment, addressed as Comments(Id=1).
 */
public class CommentEntryBuilder extends EntryBuilder<UGCComment> {

    @Override
    protected ODataEntry buildEntry(UGCComment entity) {
        // The key is numeric, so the id goes in unquoted: id 7 gives Comments(Id=7). The same
        // string is then the base of the User link.
        String editLink = "Comments(Id=" + entity.getId() + ")";
        ODataEntry entry = new ODataEntry(ResolverTypes.COMMENTS, CommentEntity.METADATA_TYPE, getBaseURL(), editLink,
                new CommentPropertyWrapper(entity));
        // The link is titled with the USER resolver type's name and points at, for example,
        // Comments(Id=7)/User. It passes false, where the Comments and Ratings links of the stats
        // and user builders pass true.
        entry.addLink(new ODataLink(ResolverTypes.USER.getName(), editLink + "/User", false));
        return entry;
    }
}
