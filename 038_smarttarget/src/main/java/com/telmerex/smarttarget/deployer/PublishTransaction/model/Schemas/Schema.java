/*
 * Binds a Schema entry with its Id as an attribute and its Title as a child element, both read and
 * written through the annotated getters and their setters.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Schemas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A schema of schemas.xml.
 */
@XmlRootElement(name = "Schema")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Schema {
    String id;
    String title;

    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Title is bound as an element, whereas Id is an attribute; swapping the annotations would
     * change the XML shape this class reads.
     */
    @XmlElement(name = "Title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }
}
