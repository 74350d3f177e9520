/*
 * JAXB base type that binds only a name attribute, read and written on the field itself through
 * FIELD access; subclasses inherit both the attribute and its accessors.
 */
package com.telmerex.smarttarget.entitymodel;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the named knowledge-model types (triggers, trigger types, providers, operations): the
 * name attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamedSetting", namespace = "http://www.fredhopper.com/schema/knowledge-model/common/util/1.0")
public class NamedSetting implements Serializable {

    /**
     * required = true marks the attribute mandatory in schema terms, but the setter itself accepts
     * null.
     */
    @XmlAttribute(required = true)
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

}
