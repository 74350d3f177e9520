package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code query-alternatives} XML element, a list of query suggestions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "querySuggestion"
})
@XmlRootElement(name = "query-alternatives")
public class QueryAlternatives {

    // Each suggestion is its own query-suggestion child, with no wrapper element around the list.
    @XmlElement(name = "query-suggestion")
    protected List<QuerySuggestion> querySuggestion;
    // Boxed, so an absent attribute stays null and is not confused with an explicit false. Null
    // writes no attribute.
    @XmlAttribute(name = "was-executed")
    protected Boolean wasExecuted;

    /**
     * Gets the value of the querySuggestion property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the querySuggestion property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getQuerySuggestion().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link QuerySuggestion }
     *
     */
    public List<QuerySuggestion> getQuerySuggestion() {
        // The list is created on first access, so callers never get null. An empty list and a null
        // list both marshal to no children.
        if (querySuggestion == null) {
            querySuggestion = new ArrayList<QuerySuggestion>();
        }
        return this.querySuggestion;
    }

    /**
     * Gets the value of the wasExecuted property; {@code true} when it is not set.
     * 
     */
    public boolean isWasExecuted() {
        // An absent attribute counts as executed. The field stays null, so marshalling still omits
        // the attribute even though this method returns true.
        if (wasExecuted == null) {
            return true;
        } else {
            return wasExecuted;
        }
    }

    /**
     * Sets the value of the wasExecuted property.
     * 
     * @param value allowed object is
     * {@link Boolean }
     * 
     */
    public void setWasExecuted(Boolean value) {
        this.wasExecuted = value;
    }

}
