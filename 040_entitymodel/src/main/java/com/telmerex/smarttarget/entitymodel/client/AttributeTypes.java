/*
 * Root element attribute-types that wraps a list of attribute-type entries. The list is created on
 * first read and returned live, so callers add entries directly.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"attributeType"})
@XmlRootElement(name = "attribute-types")
public class AttributeTypes {

    @XmlElement(name = "attribute-type")
    protected List<AttributeType> attributeType;

    // A document with no attribute-type children still gets an empty list from this getter, not
    // null.
    public List<AttributeType> getAttributeType() {
        if (attributeType == null) {
            attributeType = new ArrayList<AttributeType>();
        }
        return this.attributeType;
    }

}
