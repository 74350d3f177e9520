/*
 * Holds the outcome of a tracked link or binary action: a plain URL and an optional item id.
 * Tracking uses these to choose how the redirect target is resolved.
 */
package com.jaldeza.audiencemanager.tracking;

import com.jaldeza.audiencemanager.TcmUri;

public class TrackingResult {

    public TrackingResult() {
    }

    public TrackingResult(String linkUrl, TcmUri linkItemId) {
        this.linkUrl = linkUrl;
        this.linkItemId = linkItemId;
    }

    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private TcmUri linkItemId;

    public TcmUri getLinkItemId() {
        return linkItemId;
    }

    public void setLinkItemId(TcmUri linkItemId) {
        this.linkItemId = linkItemId;
    }
}
