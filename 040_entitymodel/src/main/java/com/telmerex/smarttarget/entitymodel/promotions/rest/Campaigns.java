package com.telmerex.smarttarget.entitymodel.promotions.rest;

import com.telmerex.smarttarget.entitymodel.promotions.Campaign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Campaign list.
 *         <p/>
 *         <p>Java class for campaignList complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="campaignList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}campaign" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campaignList", namespace = "http://www.fredhopper.com/schema/fas/campaign/rest/1.0", propOrder = {
    "campaigns"
})
@XmlRootElement(name = "campaigns", namespace = "http://www.fredhopper.com/schema/fas/campaign/rest/1.0")
public class Campaigns implements Serializable {

    // The wrapper element is in the rest namespace, but each campaign child is bound in the
    // campaign namespace. A campaign element in the rest namespace is not mapped into this list.
    @XmlElement(name = "campaign", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected List<Campaign> campaigns;

    /**
     * Gets the value of the campaigns property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the campaign property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getCampaigns().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Campaign }
     */
    public List<Campaign> getCampaigns() {
        // Created on first access, so a campaigns document with no children gives an empty list,
        // not null. With no setter, callers change the contents through this live list.
        if (campaigns == null) {
            campaigns = new ArrayList<>();
        }
        return campaigns;
    }
}
