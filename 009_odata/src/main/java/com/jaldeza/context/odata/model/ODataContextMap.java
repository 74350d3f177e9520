/*
 * Exposes a context map as the ContextMaps OData entity set, holding one complex aspect value per
 * aspect of the map. The entity is keyed by the evidenceListsKey property.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@EdmEntity(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE, key = ODataContextMap.CONTEXT_PROPERTY_DTO_KEY)
@EdmEntitySet(value = "ContextMaps")
public class ODataContextMap implements Serializable {

    /**
     * Names the property the EdmEntity annotation uses as the entity key, so the value must stay
     * equal to the evidenceListsKey field name.
     */
    public static final String CONTEXT_PROPERTY_DTO_KEY = "evidenceListsKey";

    @EdmProperty
    private String evidenceListsKey;

    @EdmProperty
    private List<ODataAspect> aspects = new ArrayList<>();


    public String getEvidenceListsKey() {
        return evidenceListsKey;
    }

    public void setEvidenceListsKey(String evidenceListsKey) {
        this.evidenceListsKey = evidenceListsKey;
    }

    public List<ODataAspect> getAspects() {
        return aspects;
    }

    public void setAspects(List<ODataAspect> aspects) {
        this.aspects = aspects;
    }

    /**
     * Builds one ODataAspect per aspect name, in keySet order. evidenceListsKey is not set here
     * and stays null unless the caller sets it afterwards.
     */
    public static ODataContextMap valueOf(ContextMap<Aspect> contextMap) {
        ODataContextMap oDataContextMap = new ODataContextMap();
        for (String aspectName : contextMap.keySet()) {
            oDataContextMap.getAspects().add(ODataAspect.valueOf(contextMap.get(aspectName)));
        }
        return oDataContextMap;
    }

}
