/*
 * Binds a query-part entry made only of attributes: a required attribute name, a required
 * QueryPartType and an optional percentage. The getters return the fields unchanged, so an absent
 * percentage reads as null.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryPart", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class QueryPart implements Serializable {

    @XmlAttribute(required = true)
    protected String attribute;
    @XmlAttribute(required = true)
    protected QueryPartType type;
    /**
     * A boxed Float lets a missing attribute stay null and be left out on output, rather than
     * showing up as 0.0.
     */
    @XmlAttribute
    protected Float percentage;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String value) {
        this.attribute = value;
    }

    public QueryPartType getType() {
        return type;
    }

    public void setType(QueryPartType value) {
        this.type = value;
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float value) {
        this.percentage = value;
    }

}
