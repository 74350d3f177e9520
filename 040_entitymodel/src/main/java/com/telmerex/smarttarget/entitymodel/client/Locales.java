package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 									 This XML file is generated for locale call and shows with locales are available end selected 
 * 								
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element ref="{}locale" maxOccurs="unbounded"/>
 * *       &lt;/sequence>
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "locales")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "locale"
})
public class Locales {

    // The schema wants at least one locale element. Nothing stops this list from being empty when
    // marshalling.
    @XmlElement(required = true)
    protected List<Locale> locale;

    /**
     * Gets the value of the locale property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the locale property.
     * * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocale().add(newItem);
     * </pre>
     * * <p/>
     * * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Locale }
     * * 
     * *
     */
    public List<Locale> getLocale() {
        // Created on first read so callers never get null. Changes to the returned list go
        // straight into this object.
        if (locale == null) {
            locale = new ArrayList<Locale>();
        }
        return this.locale;
    }

}
