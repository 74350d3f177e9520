/*
 * Maps a Keywords element to a list of Category children through JAXB property access, so the
 * getter's annotation decides the element name, not the field.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The keywords of a component, by category.
 */
@XmlRootElement(name = "Keywords")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Keywords {
    List<Category> categories;

    /**
     * Each Category child becomes one list entry; with no Category children the list may stay null
     * rather than empty.
     */
    @XmlElement(name = "Category")
    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> value) {
        this.categories = value;
    }
}
