/*
 * Binds a Component element of page metadata; only its Id attribute is mapped, through the
 * annotated getter, and a missing attribute leaves the id null.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A component on a page.
 */
@XmlRootElement(name = "Component")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Component {
    String id;

    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
