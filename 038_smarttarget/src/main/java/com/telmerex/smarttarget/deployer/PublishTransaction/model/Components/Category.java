/*
 * JAXB-bound category with Id and Name attributes and its Keyword child elements, read and written
 * through the getters.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A category and the keywords a component has in it.
 */
@XmlRootElement(name = "Category")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Category {
    String id;
    String name;
    List<Keyword> keywords;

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
     * There is no wrapper element: the keywords are the Keyword elements directly inside Category,
     * in document order. A category without any leaves the list null.
     */
    @XmlElement(name = "Keyword")
    public List<Keyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<Keyword> value) {
        this.keywords = value;
    }
}
