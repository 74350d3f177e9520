/*
 * A list of keyword URIs for a contact; exists is a membership test through contains, so TcmUri
 * equality decides.
 */
package com.jaldeza.audiencemanager.profile;

import com.jaldeza.audiencemanager.TcmUri;

import java.util.ArrayList;
import java.util.List;

public class Keywords extends ArrayList<TcmUri> {
    public Keywords() { super(); }

    public Keywords(List<TcmUri> keywords) {
        super(keywords);
    }

    public boolean exists(TcmUri keywordId) {
        return this.contains(keywordId);
    }
}
