package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root element "value-set". The entry children are written in list order, and the two attributes
 * describe how they are matched.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "entry"
})
@XmlRootElement(name = "value-set")

public class ValueSet {

    protected List<Entry> entry;
    // Both attributes are marked required, but JAXB does not enforce that on unmarshal without
    // schema validation. getConstraint and getAggregation can therefore return null.
    @XmlAttribute(required = true)
    protected ConstraintType constraint;
    @XmlAttribute(required = true)
    protected AggregationType aggregation;

    /**
     * Gets the value of the entry property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the entry property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEntry().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Entry }
     */
    public List<Entry> getEntry() {
        // Lazy creation hands out the live list. An empty list yields a value-set element with
        // attributes only.
        if (entry == null) {
            entry = new ArrayList<Entry>();
        }
        return this.entry;
    }

    /**
     * In what way the value must match for the rule to match
     */
    public ConstraintType getConstraint() {
        return constraint;
    }

    /**
     * Sets the value of the constraint property.
     *
     * @param value
     */
    public void setConstraint(ConstraintType value) {
        this.constraint = value;
    }

    /**
     * In which way the matching attribute is aggregated before the constraint is applied (SINGLE = no aggregation)
     */
    public AggregationType getAggregation() {
        return aggregation;
    }

    /**
     * Sets the value of the aggregation property.
     *
     * @param value
     */
    public void setAggregation(AggregationType value) {
        this.aggregation = value;
    }

}
