/*
 * Root element breadcrumbs holding an ordered list of crumb children, then an optional
 * attribute-types block and a required item-count attribute. propOrder makes the crumbs come
 * before attribute-types when marshalling.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"crumb", "attributeTypes"})
@XmlRootElement(name = "breadcrumbs")
public class Breadcrumbs {

    // Has no annotation, so each entry marshals as a crumb element.
    protected List<Crumb> crumb;
    @XmlElement(name = "attribute-types")
    protected AttributeTypes attributeTypes;
    // Primitive int, so a missing attribute on input leaves 0, which cannot be told apart from an
    // explicit zero.
    @XmlAttribute(name = "nr-of-items-in-selection", required = true)
    protected int nrOfItemsInSelection;

    public List<Crumb> getCrumb() {
        if (crumb == null) {
            crumb = new ArrayList<Crumb>();
        }
        return this.crumb;
    }

    public AttributeTypes getAttributeTypes() {
        return attributeTypes;
    }

    public void setAttributeTypes(AttributeTypes value) {
        this.attributeTypes = value;
    }

    public int getNrOfItemsInSelection() {
        return nrOfItemsInSelection;
    }

    public void setNrOfItemsInSelection(int value) {
        this.nrOfItemsInSelection = value;
    }

}
