/*
 * Plain holder that pairs a list of ExtendedDetail entries with a unique index name. Field
 * auto-detection is off, so Jackson sees it only through its public getters. It has no logic and
 * keeps whatever list reference it is given.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;

import java.util.List;

@EdmEntity(name = "ExtendedDetail", namespace = "SDL.AudienceManager.OData.Profile", key = "id")
@EdmEntitySet(name = "ExtendedDetails", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ExtendedDetailStructure {

    /**
     * Neither field carries an EdmProperty annotation, unlike the fields of the other entities
     * here.
     */
    private List<ExtendedDetail> extendedDetails;

    private String uniqueIndexName;

    public String getUniqueIndexName() {
        return this.uniqueIndexName;
    }

    public void setUniqueIndexName(String uniqueIndexName) {
        this.uniqueIndexName = uniqueIndexName;
    }

    public List<ExtendedDetail> getExtendedDetails() {
        return this.extendedDetails;
    }

    public void setExtendedDetails(List<ExtendedDetail> extendedDetails) {
        this.extendedDetails = extendedDetails;
    }
}
