package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code searchterms} XML element: an optional term and a type attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "term"
})
@XmlRootElement(name = "searchterms")
public class Searchterms {

    // An optional child: an absent term leaves null. The type attribute is independent and may be
    // set without a term.
    protected Term term;
    // Free text rather than an enum, so any value from the input is kept as it is.
    @XmlAttribute
    protected String type;

    /**
     * Gets the value of the term property.
     *
     * @return possible object is
     * {@link Term }
     * 
     */
    public Term getTerm() {
        return term;
    }

    /**
     * Sets the value of the term property.
     *
     * @param value allowed object is
     * {@link Term }
     * 
     */
    public void setTerm(Term value) {
        this.term = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setType(String value) {
        this.type = value;
    }

}
