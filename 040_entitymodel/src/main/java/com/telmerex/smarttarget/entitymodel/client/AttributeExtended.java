/*
 * Attribute subtype that adds a location-param XML attribute and inherits every field and binding
 * of Attribute. Attribute's XmlSeeAlso makes it known to JAXB.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributeExtended")
public class AttributeExtended
        extends Attribute {

    @XmlAttribute(name = "location-param")
    protected String locationParam;

    public String getLocationParam() {
        return locationParam;
    }

    public void setLocationParam(String value) {
        this.locationParam = value;
    }

}
