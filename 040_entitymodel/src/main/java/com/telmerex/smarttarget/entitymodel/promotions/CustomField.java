/*
 * Serializable JAXB binding of a custom-field in the campaign namespace, keeping its id attribute
 * and its text content.
 */
package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A custom-field element of campaign content: its id attribute and its text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customField", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class CustomField implements Serializable {

    /**
     * There are no setters: JAXB writes both fields directly, and other code reads them through
     * the getters.
     */
    @XmlValue
    protected String value;
    @XmlAttribute
    protected String id;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

}
