/*
 * Holds one attribute that JAXB fills from XML: each annotated private field binds to an element
 * in the remote-attributes namespace, and getters expose the values read-only.
 */
package com.telmerex.smarttarget.attributes;

import javax.xml.bind.annotation.XmlElement;

/**
 * Model for an Attribute from FredHopper.
 */
public class Attribute {

    @XmlElement(required = true, namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private String id;
    @XmlElement(required = true, namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private String name;
    /**
     * Binds to the XML element baseType, not type.
     */
    @XmlElement(name = "baseType", required = true, namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private String type;
    @XmlElement(required = true, namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private boolean live;
    /**
     * Starts empty, so getValues is non-null when the XML has no values element.
     */
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private AttributeValues values = new AttributeValues();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isLive() {
        return live;
    }

    public AttributeValues getValues() {
        return values;
    }

}
