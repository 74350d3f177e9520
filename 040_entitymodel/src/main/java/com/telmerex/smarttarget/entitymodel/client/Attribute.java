/*
 * JAXB field-bound attribute record made of a list of Value children plus XML attributes for name,
 * skey, basetype, mimetype, isnull, ref-secondid and selected. XmlSeeAlso registers
 * AttributeExtended, so the runtime also knows the subtype when it binds this type. The value list
 * is created on first read and returned live, while the other members are plain get/set pairs.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attribute", propOrder = {"value"})
@XmlSeeAlso({
        AttributeExtended.class
})
public class Attribute {

    // Has no annotation, so under field access it binds as repeated elements named value.
    protected List<Value> value;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute
    protected String skey;
    @XmlAttribute(required = true)
    protected AttributeTypeFormat basetype;
    @XmlAttribute
    protected String mimetype;
    // Boolean wrapper that isIsnull returns unchanged, so null means the attribute was missing.
    @XmlAttribute
    protected Boolean isnull;
    @XmlAttribute(name = "ref-secondid")
    protected String refSecondid;
    @XmlAttribute
    protected Boolean selected;

    // With no value children this returns an empty list, not null, and callers add values by
    // changing the returned list.
    public List<Value> getValue() {
        if (value == null) {
            value = new ArrayList<Value>();
        }
        return this.value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String value) {
        this.skey = value;
    }

    public AttributeTypeFormat getBasetype() {
        return basetype;
    }

    public void setBasetype(AttributeTypeFormat value) {
        this.basetype = value;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String value) {
        this.mimetype = value;
    }

    public Boolean isIsnull() {
        return isnull;
    }

    public void setIsnull(Boolean value) {
        this.isnull = value;
    }

    public String getRefSecondid() {
        return refSecondid;
    }

    public void setRefSecondid(String value) {
        this.refSecondid = value;
    }

    // A missing selected attribute reads as true, and only an explicit false gives false.
    public boolean isSelected() {
        if (selected == null) {
            return true;
        } else {
            return selected;
        }
    }

    public void setSelected(Boolean value) {
        this.selected = value;
    }

}
