package com.jaldeza.audiencemanager.odata_models.tracking;

/**
 * The service's answer to a tracked action: the URL of the link, or the TCM URI of the item it
 * refers to.
 */
public class TrackingResult {

    private String linkUrl;

    private String linkItemId;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkItemId() {
        return linkItemId;
    }

    public void setLinkItemId(String linkItemId) {
        this.linkItemId = linkItemId;
    }
}
