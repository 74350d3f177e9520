/*
 * Names the UGC data types and pairs each with the element name that identifies it in
 * configuration, read through getConfigurationName.
 */
package com.jaldeza.web.ugc;

public enum UGCTypeMapping
{
    COMMENT( "Comment" ),
    RATING( "Rating" ),
    UGC_USER( "UGCUser" ),
    UGC_ITEM_STATS("UGCItemStats"),
    UGC_NAMESPACE("UGCNamespace");

    private final String configurationName;

    UGCTypeMapping( String configurationName )
    {
        this.configurationName = configurationName;
    }

    public String getConfigurationName()
    {
        return configurationName;
    }
}
