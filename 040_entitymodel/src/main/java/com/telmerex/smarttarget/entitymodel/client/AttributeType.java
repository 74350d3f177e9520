/*
 * Root element attribute-type whose text content maps to value and whose XML attributes carry
 * name, basetype, type and differs. The empty XmlType name declares the type inline with the
 * element. No defaults are applied, so optional attributes that are missing read back as null.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"value"})
@XmlRootElement(name = "attribute-type")
public class AttributeType {

    // XmlValue binds the element's text body, so this class cannot also declare child elements.
    @XmlValue
    protected String value;
    @XmlAttribute(required = true)
    protected String name;
    // Optional here but required on Attribute, and it uses the same AttributeTypeFormat tokens.
    @XmlAttribute
    protected AttributeTypeFormat basetype;
    @XmlAttribute
    protected String type;
    @XmlAttribute
    protected YesNo differs;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public AttributeTypeFormat getBasetype() {
        return basetype;
    }

    public void setBasetype(AttributeTypeFormat value) {
        this.basetype = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public YesNo getDiffers() {
        return differs;
    }

    public void setDiffers(YesNo value) {
        this.differs = value;
    }

}
