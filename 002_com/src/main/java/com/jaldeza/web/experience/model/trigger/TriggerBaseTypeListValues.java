/*
 * Describes the values a trigger type offers as an OData complex type: a fixed list or a provider,
 * with a default value, a multi-select flag and a type text. Unlike the other model classes in
 * this package, it does not implement Serializable.
 */
package com.jaldeza.web.experience.model.trigger;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.util.List;

/**
 * The list of values a trigger type offers: fixed values, or a provider that lists them. Type is
 * "dynamic" for a provider's list.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class TriggerBaseTypeListValues {

    @EdmProperty(name = "Provider")
    private ListValuesProvider provider;

    @EdmProperty(name = "Values")
    private List<String> values;

    @EdmProperty(name = "DefaultValue")
    private String defaultValue;

    /**
     * A boxed Boolean, so an unset flag stays null instead of false; the test maps true here to
     * isMultiselect on the personalisation side.
     */
    @EdmProperty(name = "MultiSelect")
    private Boolean multiselect;

    /**
     * Plain text here; the mapper test expects dynamic to become TriggerBasetypeListType.DYNAMIC
     * and to come back as dynamic.
     */
    @EdmProperty(name = "Type")
    private String type;

    public ListValuesProvider getProvider() {
        return provider;
    }

    public void setProvider(ListValuesProvider provider) {
        this.provider = provider;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean getMultiselect() {
        return multiselect;
    }

    public void setMultiselect(Boolean multiselect) {
        this.multiselect = multiselect;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
