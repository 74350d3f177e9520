/*
 * Binds a location element, also usable as a root element, whose text is the location value, with
 * an except flag and a match-type attribute. The getters supply "no" and MatchType.SIMPLE when
 * these are unset. The fields themselves stay null, so output omits them.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "location", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
@XmlRootElement(name = "location", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class Location implements Serializable {

    @XmlValue
    protected String value;
    @XmlAttribute
    protected String except;
    @XmlAttribute(name = "match-type")
    protected MatchType matchType;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExcept() {
        if (except == null) {
            return "no";
        } else {
            return except;
        }
    }

    public void setExcept(String value) {
        this.except = value;
    }

    // An element with no match-type attribute reads back as SIMPLE, and so does one after
    // setMatchType(null).
    public MatchType getMatchType() {
        if (matchType == null) {
            return MatchType.SIMPLE;
        } else {
            return matchType;
        }
    }

    public void setMatchType(MatchType value) {
        this.matchType = value;
    }

}
