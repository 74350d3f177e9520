/*
 * Holds one possible value of an attribute, filled by JAXB from XML: id is marked required and
 * value is not, and both are exposed read-only through getters.
 */
package com.telmerex.smarttarget.attributes;

import javax.xml.bind.annotation.XmlElement;

/**
 * Model for possible values for an Attribute.
 */
public class AttributeValue {

    @XmlElement(required = true, namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private String id;
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

}
