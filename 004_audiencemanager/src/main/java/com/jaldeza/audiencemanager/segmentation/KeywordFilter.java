/*
 * Holds a single keyword TcmUri for use inside KeywordFilters.
 */
package com.jaldeza.audiencemanager.segmentation;

import com.jaldeza.audiencemanager.TcmUri;

/**
 * Represents a single keyword.
 */
public class KeywordFilter {

    private TcmUri keywordId;

    public TcmUri getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(TcmUri keywordId) {
        this.keywordId = keywordId;
    }

    /**
     * The copy is a new object, but it points to the same TcmUri instance as the original.
     */
    public KeywordFilter cloneFilter() {
        KeywordFilter result = new KeywordFilter();
        result.setKeywordId(this.getKeywordId());
        return result;
    }
}
