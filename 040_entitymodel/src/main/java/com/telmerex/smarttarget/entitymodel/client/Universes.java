package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "universe"
})
@XmlRootElement(name = "universes")

public class Universes {

    // required affects only schema generation. An empty or absent list marshals as a universes
    // element with no children, and unmarshalling does not reject it.
    @XmlElement(required = true)
    protected List<Universe> universe;

    /**
     * Gets the value of the universe property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the universe property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUniverse().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Universe }
     */
    public List<Universe> getUniverse() {
        // Created on first read so callers can add universes directly. This list is the only way
        // to populate the element, since there is no setter.
        if (universe == null) {
            universe = new ArrayList<Universe>();
        }
        return this.universe;
    }

}
