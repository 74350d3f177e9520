/*
 * Declares the UGC OData collection types, each pairing a collection name with its resolver class
 * and the shared area name; resolvers compare related entries against these constants to pick a
 * branch.
 */
package com.jaldeza.web.ugc.odata.resolver;

import com.jaldeza.web.content.odata.input.ODataInputElementType;

public class ResolverTypes {

    public static final String AREA_NAME = "UGC_AREA";

    public static final ODataInputElementType COMMENTS = new ODataInputElementType("Comments", CommentsResolver.class, true, AREA_NAME);

    public static final ODataInputElementType ITEM_STATS = new ODataInputElementType("ItemStats", ItemStatsResolver.class, true, AREA_NAME);

    public static final ODataInputElementType RATINGS = new ODataInputElementType("Ratings", RatingsResolver.class, true, AREA_NAME);

    /**
     * USER is the only type declared here with a false flag.
     */
    public static final ODataInputElementType USER = new ODataInputElementType("User", UserResolver.class, false, AREA_NAME);

    public static final ODataInputElementType USERS = new ODataInputElementType("Users", UsersResolver.class, true, AREA_NAME);

}
