package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code page} XML element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "info",
    "redirect",
    "searchterms",
    "searchpass",
    "universes",
    "order",
    "footer"
})
@XmlRootElement(name = "page")
public class Page {

    // Field access means JAXB reads and writes these fields directly, so the getters and setters
    // below are never called during marshalling or unmarshalling, and logic added to them will not
    // run then. Every element field must appear in propOrder under the same name, or building the
    // JAXB context fails. "required" only affects a generated schema; without schema validation a
    // missing info element just leaves this null.
    @XmlElement(required = true)
    protected Info info;
    // Optional children: an absent element leaves the field null, and a null field writes no
    // element.
    protected Redirect redirect;
    protected Searchterms searchterms;
    // A plain text element with no wrapper class, unlike its neighbours.
    protected String searchpass;
    protected Universes universes;
    protected Order order;
    protected Footer footer;
    // An attribute of page rather than a child element, so it is not listed in propOrder.
    @XmlAttribute
    protected String qid;

    /**
     * Gets the value of the info property.
     *
     * @return possible object is
     * {@link Info }
     * 
     */
    public Info getInfo() {
        return info;
    }

    /**
     * Sets the value of the info property.
     *
     * @param value allowed object is
     * {@link Info }
     * 
     */
    public void setInfo(Info value) {
        this.info = value;
    }

    /**
     * Gets the value of the redirect property.
     *
     * @return possible object is
     * {@link Redirect }
     * 
     */
    public Redirect getRedirect() {
        return redirect;
    }

    /**
     * Sets the value of the redirect property.
     *
     * @param value allowed object is
     * {@link Redirect }
     * 
     */
    public void setRedirect(Redirect value) {
        this.redirect = value;
    }

    /**
     * Gets the value of the searchterms property.
     *
     * @return possible object is
     * {@link Searchterms }
     * 
     */
    public Searchterms getSearchterms() {
        return searchterms;
    }

    /**
     * Sets the value of the searchterms property.
     *
     * @param value allowed object is
     * {@link Searchterms }
     * 
     */
    public void setSearchterms(Searchterms value) {
        this.searchterms = value;
    }

    /**
     * Gets the value of the searchpass property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getSearchpass() {
        return searchpass;
    }

    /**
     * Sets the value of the searchpass property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setSearchpass(String value) {
        this.searchpass = value;
    }

    /**
     * Gets the value of the universes property.
     *
     * @return possible object is
     * {@link Universes }
     * 
     */
    public Universes getUniverses() {
        return universes;
    }

    /**
     * Sets the value of the universes property.
     *
     * @param value allowed object is
     * {@link Universes }
     * 
     */
    public void setUniverses(Universes value) {
        this.universes = value;
    }

    /**
     * Gets the value of the order property.
     *
     * @return possible object is
     * {@link Order }
     * 
     */
    public Order getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     *
     * @param value allowed object is
     * {@link Order }
     * 
     */
    public void setOrder(Order value) {
        this.order = value;
    }

    /**
     * Gets the value of the footer property.
     *
     * @return possible object is
     * {@link Footer }
     * 
     */
    public Footer getFooter() {
        return footer;
    }

    /**
     * Sets the value of the footer property.
     *
     * @param value allowed object is
     * {@link Footer }
     * 
     */
    public void setFooter(Footer value) {
        this.footer = value;
    }

    /**
     * Gets the value of the qid property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getQid() {
        return qid;
    }

    /**
     * Sets the value of the qid property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setQid(String value) {
        this.qid = value;
    }

}
