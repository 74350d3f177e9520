/*
 * Holds the URI of one keyword that a contact filter matches on, set once by the package-private
 * constructor and exposed read-only.
 */
package com.telmerex.marketingsolution.segmentation;

import com.telmerex.marketingsolution.utilities.TcmUri;

public class KeywordFilter {
    private TcmUri keywordUri;

    KeywordFilter(TcmUri keywordUri) {
        this.keywordUri = keywordUri;
    }

    public TcmUri getKeywordUri () {
        return keywordUri;
    }
}
