/*
 * Maps an XML value element: its text content goes into value, and the optional non-ml,
 * universe-ref and islocale attributes fill the other three fields; every accessor reads or writes
 * its field unchanged.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
@XmlRootElement(name = "value")

public class Value {

    // Because of @XmlValue, the element's text maps here instead of a child element, so the
    // class's other fields must be attributes.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "non-ml")
    protected String nonMl;
    @XmlAttribute(name = "universe-ref")
    protected String universeRef;
    @XmlAttribute
    protected Boolean islocale;


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public String getNonMl() {
        return nonMl;
    }


    public void setNonMl(String value) {
        this.nonMl = value;
    }


    public String getUniverseRef() {
        return universeRef;
    }


    public void setUniverseRef(String value) {
        this.universeRef = value;
    }


    // Returns null when islocale was absent, because the field is a Boolean and no default is
    // substituted.
    public Boolean isIslocale() {
        return islocale;
    }


    public void setIslocale(Boolean value) {
        this.islocale = value;
    }

}
