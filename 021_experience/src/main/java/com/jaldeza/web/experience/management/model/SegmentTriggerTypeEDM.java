package com.jaldeza.web.experience.management.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

/**
 * A trigger type as the management service stores it: the "Segments" one, whose values are the
 * serialized trigger type values (XML) of the audience-management segments.
 */
@EdmEntity(name = "TriggerType", namespace = "Sdl.Experience.Management", key = {"Name"})
@EdmEntitySet(name = "TriggerTypes")
public class SegmentTriggerTypeEDM {

    @EdmProperty(name = "Name", nullable = false)
    private String name;

    @EdmProperty(name = "BaseType")
    private String baseType;

    @EdmProperty(name = "UrlParam")
    private String urlParam;

    @EdmProperty(name = "MultiSelect")
    private boolean multiSelect;

    @EdmProperty(name = "Values")
    private String values;

    public void setName(String name) {
        this.name = name;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
