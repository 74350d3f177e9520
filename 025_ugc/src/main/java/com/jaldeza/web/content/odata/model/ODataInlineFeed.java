package com.jaldeza.web.content.odata.model;

/**
 * The expanded target of a link: one entry, or a feed.
 */
public class ODataInlineFeed {

    private ODataEntry entry;
    private ODataFeed feed;

    public ODataEntry getEntry() {
        return entry;
    }

    public void setEntry(ODataEntry entry) {
        this.entry = entry;
    }

    public ODataFeed getFeed() {
        return feed;
    }

    public void setFeed(ODataFeed feed) {
        this.feed = feed;
    }
}
