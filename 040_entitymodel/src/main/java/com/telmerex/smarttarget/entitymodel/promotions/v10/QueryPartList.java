/*
 * Holds an ordered list of query-part elements, one QueryPart each. Through XmlSeeAlso it names
 * ItemAlternativesQuery, so JAXB binds that class along with this one.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "queryPartList", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "queryParts"
})
@XmlSeeAlso({
    ItemAlternativesQuery.class
})
public class QueryPartList implements Serializable {

    @XmlElement(name = "query-part", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<QueryPart> queryParts;

    // Creates the backing list on first call and returns that same list, not a copy, so callers
    // add parts through it. There is no setter, and an empty list comes back rather than null.
    public List<QueryPart> getQueryParts() {
        if (queryParts == null) {
            queryParts = new ArrayList<QueryPart>();
        }
        return queryParts;
    }

}
