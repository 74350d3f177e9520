package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for imageMapContent complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="imageMapContent">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}imageContent">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}selection" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imageMapContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"selections"})
public class ImageMapContent
        extends ImageContent
        implements Serializable
{

    // Only the selections are declared here. Source and the inherited content fields are written
    // first, because JAXB puts base-type properties before those of an extension.
    @XmlElement(name = "selection", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected List<ImageMapSelectionContent> selections;

    /**
     * Gets the value of the selections property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the selections property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSelections().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ImageMapSelectionContent }
     *
     *
     */
    public List<ImageMapSelectionContent> getSelections() {
        // Created on first access, so the result is never null. With no setter, adding to this
        // live list is the only way to fill the selections.
        if (selections == null) {
            selections = new ArrayList<ImageMapSelectionContent>();
        }
        return this.selections;
    }

}
