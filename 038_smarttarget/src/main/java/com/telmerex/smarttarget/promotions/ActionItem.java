/*
 * Holds a promotion action item as the string forms of a component URI and a component template
 * URI, mapped to the ComponentId and ComponentTemplateId elements, with value equality over both
 * strings.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.utils.TcmUri;

import javax.xml.bind.annotation.XmlElement;

/**
 * A fixed item of a promotion action: a component presentation, as its component and template URIs.
 */
public class ActionItem {

    private String componentId;
    private String componentTemplateId;

    public ActionItem() {
    }

    /**
     * Each URI is stored through toString, so a null argument throws a NullPointerException here.
     */
    public ActionItem(TcmUri componentId, TcmUri componentTemplateId) {
        this.componentId = componentId.toString();
        this.componentTemplateId = componentTemplateId.toString();
    }

    @XmlElement(name = "ComponentId")
    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    @XmlElement(name = "ComponentTemplateId")
    public String getComponentTemplateId() {
        return componentTemplateId;
    }

    public void setComponentTemplateId(String componentTemplateId) {
        this.componentTemplateId = componentTemplateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionItem that = (ActionItem) o;
        // String.valueOf lets null ids compare without a NullPointerException, so two items whose
        // ids are both null are equal.
        return String.valueOf(componentId).equals(String.valueOf(that.componentId))
                && String.valueOf(componentTemplateId).equals(String.valueOf(that.componentTemplateId));
    }

    @Override
    public int hashCode() {
        // Uses the same String.valueOf forms as equals, so items that are equal also hash alike.
        return 31 * String.valueOf(componentId).hashCode() + String.valueOf(componentTemplateId).hashCode();
    }
}
