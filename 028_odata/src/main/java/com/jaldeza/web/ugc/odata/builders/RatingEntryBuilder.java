/*
 * Turns a stored rating into an OData entry keyed by its numeric id. It adds a User link relative
 * to that key so the rating's writer can be reached.
 */
package com.jaldeza.web.ugc.odata.builders;

import com.jaldeza.web.content.odata.model.EntryBuilder;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.ugc.odata.metadata.RatingEntity;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.odata.wrappers.RatingPropertyWrapper;
import com.telmerex.storage.ugc.UGCRating;

/**
 * Builds the entry of a rating, addressed as Ratings(Id=1).
 */
public class RatingEntryBuilder extends EntryBuilder<UGCRating> {

    @Override
    protected ODataEntry buildEntry(UGCRating entity) {
        // The id goes in unquoted because it is numeric: id 12 gives Ratings(Id=12), which is also
        // the prefix of the User link.
        String editLink = "Ratings(Id=" + entity.getId() + ")";
        ODataEntry entry = new ODataEntry(ResolverTypes.RATINGS, RatingEntity.METADATA_TYPE, getBaseURL(), editLink,
                new RatingPropertyWrapper(entity));
        // This follows the same pattern as the comment builder: a link titled with USER's name,
        // pointing at Ratings(Id=12)/User and passed false.
        entry.addLink(new ODataLink(ResolverTypes.USER.getName(), editLink + "/User", false));
        return entry;
    }
}
