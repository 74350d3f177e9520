/*
 * Groups the metadata of several promotions under one publication target id, as an OData complex
 * type.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

@EdmComplex(namespace = "Sdl.Experience")
public class PromotionsMetaData implements Serializable {

    @EdmProperty(name = "PublicationTargetId")
    private String publicationTargetId;

    /**
     * Exposed under the EDM name PromotionsMetaData although the Java property is
     * promotionMetaDatas; the list is null until set and is returned by reference, not copied.
     */
    @EdmProperty(name = "PromotionsMetaData")
    private List<PromotionMetaData> promotionMetaDatas;

    public String getPublicationTargetId() {
        return publicationTargetId;
    }

    public void setPublicationTargetId(String publicationTargetId) {
        this.publicationTargetId = publicationTargetId;
    }

    public List<PromotionMetaData> getPromotionMetaDatas() {
        return promotionMetaDatas;
    }

    public void setPromotionMetaDatas(List<PromotionMetaData> promotionMetaDatas) {
        this.promotionMetaDatas = promotionMetaDatas;
    }
}
