/*
 * JAXB binds the lowercase id and title attributes of a Publication element to two strings through
 * the getters. An absent attribute leaves its field null.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The publication in the personalisation rendering metadata of a component presentation.
 */
@XmlRootElement(name = "Publication")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Publication {
    String id;
    String title;

    /**
     * Lowercase "id", unlike the "Id" attribute of Component; XML names are case-sensitive.
     */
    @XmlAttribute(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @XmlAttribute(name = "title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }
}
