/*
 * Defines the TriggerType OData entity, keyed by name, in the TriggerTypes entity set. The name
 * field has no getter or setter of its own: it is read and written through getId and setId, so the
 * entity id and its key are the same string. Base type and URL parameter are stored as given,
 * beside a list and a single value of TriggerBaseTypeListValues.
 */
package com.jaldeza.web.experience.model.trigger;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.util.ArrayList;
import java.util.List;

@EdmEntity(name = "TriggerType", namespace = "Sdl.Experience", key = {"name"})
@EdmEntitySet(name = "TriggerTypes")
public class TriggerType implements ODataIdAwareEntity {

    @EdmProperty(nullable = false)
    private String name;

    @EdmProperty(name = "BaseType", nullable = false)
    private String baseType;

    @EdmProperty(name = "UrlParam", nullable = false)
    private String urlParam;

    // Starts as an empty ArrayList, so getEdmListOfValues returns non-null unless a caller passes
    // null to the setter; the single listOfValues below starts null.
    @EdmProperty(name = "TriggerBaseTypeListValues")
    private List<TriggerBaseTypeListValues> edmListOfValues = new ArrayList<>();

    @EdmProperty(name = "TriggerBaseTypeListValue")
    private TriggerBaseTypeListValues listOfValues;

    @Override
    public String getId() {
        return name;
    }

    @Override
    public void setId(final String id) {
        this.name = id;
    }

    public String getBaseType() {
        return baseType;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public String getUrlParam() {
        return urlParam;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    public List<TriggerBaseTypeListValues> getEdmListOfValues() {
        return edmListOfValues;
    }

    public void setEdmListOfValues(List<TriggerBaseTypeListValues> edmListOfValues) {
        this.edmListOfValues = edmListOfValues;
    }

    public TriggerBaseTypeListValues getListOfValues() {
        return listOfValues;
    }

    public void setListOfValues(TriggerBaseTypeListValues listOfValues) {
        this.listOfValues = listOfValues;
    }
}
