package com.jaldeza.web.content.odata.model;

/**
 * A navigation link of an entry, titled with the name of the element type it leads to, for example
 * "User" or "Comments".
 */
public class ODataLink {

    private final String title;
    private final String href;
    private final boolean feed;
    private ODataInlineFeed linkedFeed;

    /**
     * @param href the link relative to the service root, for example "Comments(Id=1)/User"
     * @param feed whether the link leads to a feed rather than one entry
     */
    public ODataLink(String title, String href, boolean feed) {
        this.title = title;
        this.href = href;
        this.feed = feed;
    }

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public boolean isFeed() {
        return feed;
    }

    public ODataInlineFeed getLinkedFeed() {
        return linkedFeed;
    }

    public void setLinkedFeed(ODataInlineFeed linkedFeed) {
        this.linkedFeed = linkedFeed;
    }
}
