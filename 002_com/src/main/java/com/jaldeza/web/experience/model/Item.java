/*
 * Holds one result item as an OData complex type, with each field exposed under the EDM property
 * name given in its annotation and read or written only through its getter and setter. No method
 * checks or derives anything, so each value is exactly what the last setter stored. An Item built
 * without setters has null strings, a null attribute list and visible false.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

@EdmComplex(namespace = "Sdl.Experience")
public class Item implements Serializable {

    @EdmProperty(name = "ComponentTCMURI")
    private String componentTCMURI;

    @EdmProperty(name = "ComponentTemplateTCMURI")
    private String componentTemplateTCMURI;

    @EdmProperty(name = "SecondId")
    private String secondId;

    @EdmProperty(name = "UrlParams")
    private String urlParams;

    @EdmProperty(name = "PromotionID")
    private String promotionID;

    @EdmProperty(name = "Region")
    private String region;

    /**
     * A primitive, so an item whose setVisible was never called reports false rather than null.
     */
    @EdmProperty(name = "Visible")
    private boolean visible;

    /**
     * Null until setAttributes is called; getAttributes hands back this same list, so changes made
     * through it show up on the item.
     */
    @EdmProperty(name = "Attributes")
    private List<Attribute> attributes;

    public String getComponentTCMURI() {
        return componentTCMURI;
    }

    public void setComponentTCMURI(String componentTCMURI) {
        this.componentTCMURI = componentTCMURI;
    }

    public String getComponentTemplateTCMURI() {
        return componentTemplateTCMURI;
    }

    public void setComponentTemplateTCMURI(String componentTemplateTCMURI) {
        this.componentTemplateTCMURI = componentTemplateTCMURI;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
}
