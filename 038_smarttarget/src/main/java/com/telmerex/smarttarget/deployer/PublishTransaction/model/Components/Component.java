/*
 * Holds one component of the publish transaction as bound by JAXB: its id, multimedia flag and its
 * Mandatory and Custom sections. Pass-through getters forward to the Mandatory section. The
 * keyword helpers flatten the categories found under Mandatory's keywords. getKeyword matches on
 * the numeric item id of a TCMURI and writes the owning category's id and name onto the keyword it
 * returns, so lookups change the keyword objects held in the model.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Element;

/**
 * Contains all information about Telmerex Component that came with the transaction.
 */

@XmlRootElement(name = "Component")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Component {
    String id;
    boolean isMultimedia;
    Mandatory mandatory;
    Keywords keywords;
    Custom custom;

    // <editor-fold desc="Parser related properties and methods">

    /**
     * Gets the Component Id.
     *
     * @return the component Id.
     */
    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    /**
     * Sets the Component Id
     *
     * @param id the Component Id.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns true if the is a multimedia component.
     * @return true if the is a multimedia component.
     */
    @XmlAttribute(name = "isMultimedia")
    public boolean isMultimedia() {
        return isMultimedia;
    }

    /**
     * Sets is multimedia flag.
     * @param multimedia indicates whether component is multimedia
     */
    public void setMultimedia(boolean multimedia) {
        isMultimedia = multimedia;
    }


    @XmlElement(name = "Mandatory")
    public Mandatory getMandatory() {
        return mandatory;
    }

    public void setMandatory(Mandatory value) {
        this.mandatory = value;
    }

    @XmlElement(name = "Custom")
    public Custom getCustom() {
        return custom;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    // </editor-fold>

    public Element getCustomContent()
    {
        // A component without a Custom section yields null, so callers need no separate check on
        // getCustom.
        if(getCustom()==null) return null;

        return getCustom().getCustomContent();
    }

    // <editor-fold desc="Pass-through properties">
    @XmlTransient
    public String getTitle() {
        // These getters are XmlTransient, so JAXB does not treat them as properties; they need
        // mandatory to be set and do not check it for null.
        return mandatory.getTitle();
    }

    @XmlTransient
    public VersionInfo getVersionInfo() {
        return mandatory.getVersionInfo();
    }

    @XmlTransient
    public OwningPublication getOwningPublication()
    {
        return mandatory.getOwningPublication();
    }

    @XmlTransient
    public Schema getSchema()
    {
        return mandatory.getSchema();
    }

    // </editor-fold>

    public List<Keyword> getKeywords()
    {
        // Returns null, not an empty list, when any of the three links is missing; otherwise a new
        // list of every category's keywords in category order, so two categories of two keywords
        // each give four entries.
        if(getMandatory()==null || getMandatory().getKeywords()==null||getMandatory().getKeywords().getCategories()==null) return null;

        List<Keyword> result = new ArrayList<>();

        for(Category category:getMandatory().getKeywords().getCategories())
        {
            for(Keyword keyword: category.getKeywords())
            {
                result.add(keyword);
            }
        }
        return result;
    }

    public Keyword getKeyword(String keywordId) throws ParseException
    {
        if(getMandatory()==null || getMandatory().getKeywords()==null||getMandatory().getKeywords().getCategories()==null) return null;

        // Only item ids are compared, so ids that differ anywhere but in the item id still match.
        // A lookup or stored id that cannot be parsed ends the search with the declared
        // ParseException.
        int keywordItemId = new TCMURI(keywordId).getItemId();

        for(Category category:getMandatory().getKeywords().getCategories()) {
            for (Keyword keyword : category.getKeywords()) {
                TCMURI keywordUri = new TCMURI(keyword.getId());

                if(keywordUri.getItemId()==keywordItemId) {
                    // The category id and name are written onto the keyword object itself, so they
                    // stay there for later readers; the category's name becomes the keyword's
                    // category title.
                    keyword.setCategoryId(category.getId());
                    keyword.setCategoryTitle(category.getName());
                    return keyword;
                }
            }
        }

        return null;
    }
}
