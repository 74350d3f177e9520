/*
 * JAXB binds the Id and Name attributes of a Keyword element to strings through the getters.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A keyword of a component; its category is set when the keyword is looked up.
 */
@XmlRootElement(name = "Keyword")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Keyword {
    String id;
    String name;
    String categoryId;
    String categoryTitle;

    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @XmlAttribute(name = "Name")
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * The category id and title carry no XML annotation and have no getter. They are filled only
     * by code that calls these setters, and this class gives no way to read them back.
     */
    public void setCategoryId(String value) {
        this.categoryId = value;
    }

    public void setCategoryTitle(String value) {
        this.categoryTitle = value;
    }
}
