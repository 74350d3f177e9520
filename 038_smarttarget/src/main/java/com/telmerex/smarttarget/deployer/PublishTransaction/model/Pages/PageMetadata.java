/*
 * Binds the Page root element through JAXB property access on the annotated getters. The path and
 * tcmuripath attributes become strings, and every Component child becomes an entry of the
 * components list.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The personalisation rendering metadata of a page: its structure group path and its components.
 */
@XmlRootElement(name = "Page")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class PageMetadata {
    String path;
    String tcmuriPath;
    List<Component> components;

    /**
     * These attribute names are lower case, unlike the capitalised Id attributes of the other page
     * model classes, and they must match the XML exactly.
     */
    @XmlAttribute(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    @XmlAttribute(name = "tcmuripath")
    public String getTcmuriPath() {
        return tcmuriPath;
    }

    public void setTcmuriPath(String value) {
        this.tcmuriPath = value;
    }

    @XmlElement(name = "Component")
    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> value) {
        this.components = value;
    }
}
