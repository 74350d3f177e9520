/*
 * JAXB root element for a SmartTarget element, bound through its getters. The Component, Template
 * and Publication child elements become nested objects, and one boolean attribute becomes a flag.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The personalisation part of the rendering metadata and instructions of a component presentation.
 */
@XmlRootElement(name = "SmartTarget")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class SmartTarget {
    Component component;
    Template template;
    Publication publication;
    /**
     * A primitive boolean, so the flag stays false when the attribute is absent. JAXB reads "true"
     * or "1" as true.
     */
    boolean addToFredhopper;

    /**
     * A child element missing from the XML leaves its field null.
     */
    @XmlElement(name = "Component")
    public Component getComponent() {
        return component;
    }

    public void setComponent(Component value) {
        this.component = value;
    }

    @XmlElement(name = "Template")
    public Template getTemplate() {
        return template;
    }

    public void setTemplate(Template value) {
        this.template = value;
    }

    @XmlElement(name = "Publication")
    public Publication getPublication() {
        return publication;
    }

    public void setPublication(Publication value) {
        this.publication = value;
    }

    @XmlAttribute(name = "AddToFredhopper")
    public boolean isAddToFredhopper() {
        return addToFredhopper;
    }

    public void setAddToFredhopper(boolean value) {
        this.addToFredhopper = value;
    }
}
