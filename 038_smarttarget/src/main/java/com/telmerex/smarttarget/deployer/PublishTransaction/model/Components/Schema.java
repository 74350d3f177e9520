/*
 * Binds a component's Schema element, whose only mapped data is the Id attribute, read and written
 * through the annotated getter and its setter.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The schema of a component.
 */
@XmlRootElement(name = "Schema")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Schema {
    String id;

    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
