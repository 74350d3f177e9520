package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for itemFilter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="itemFilter">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "itemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
@XmlSeeAlso({
        // Each filter subclass listed here becomes known to a JAXB context built from ItemFilter.
        // A subclass left off this list cannot be bound by such a context unless it is added some
        // other way.
        LimitItemFilter.class,
        FacetItemFilter.class,
        SortItemFilter.class,
        CurrentItemFilter.class,
        AttributeItemFilter.class,
        FixedItemFilter.class,
        RelationalUserSelectionItemFilter.class,
        CustomItemFilter.class
})
public class ItemFilter implements Serializable{}
