/*
 * Names one keyword a contact filter refers to, as an OData entity whose string keywordId is both
 * its only property and its key.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

@EdmEntity(namespace = "SDL.AudienceManager.OData.Segmentation", name = "KeywordFilter", key = "keywordId")
@EdmEntitySet(name = "KeywordFilters", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class KeywordFilter {
    /**
     * Because this is the key and it is non-nullable in the model, each KeywordFilter in a
     * ContactFilter list should carry a keywordId.
     */
    @EdmProperty(name = "keywordId", nullable = false)
    private String keywordId;

    public String getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }
}
