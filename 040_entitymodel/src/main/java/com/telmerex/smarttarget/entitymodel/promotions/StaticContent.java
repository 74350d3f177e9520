package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines static promotion content.
 *         <p/>
 *         <p>Java class for staticContent complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="staticContent">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}target"/>
 *       &lt;/sequence>
 *       &lt;attribute name="open-in-new-window" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="altText" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "staticContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {
    "target"
})
@XmlSeeAlso({TextContent.class, ImageContent.class, ImageMapSelectionContent.class})
public class StaticContent implements Serializable {

    // The target element is bound in the campaign namespace, so an unqualified target element in
    // the input is not mapped to this field.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected Location target;
    // Boxed so that a missing attribute stays null and is left out when the object is written
    // back. The schema default of false is applied only by the getter.
    @XmlAttribute(name = "open-in-new-window")
    protected Boolean openInNewWindow;
    // altText has no default. Null means the attribute is omitted.
    @XmlAttribute
    protected String altText;

    /**
     * Gets the value of the target property.
     * 
     * @return possible object is
     *         {@link Location }
     */
    public Location getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value
     *            allowed object is
     *            {@link Location }
     */
    public void setTarget(Location value) {
        this.target = value;
    }

    /**
     * Gets the value of the openInNewWindow property.
     * 
     * @return possible object is
     *         {@link Boolean }
     */
    public boolean isOpenInNewWindow() {
        // A missing open-in-new-window attribute reads as false, matching the schema default. The
        // field itself keeps null, so reading this value does not add the attribute on output.
        if (openInNewWindow == null) {
            return false;
        } else {
            return openInNewWindow;
        }
    }

    /**
     * Sets the value of the openInNewWindow property.
     * 
     * @param value
     *            allowed object is
     *            {@link Boolean }
     */
    public void setOpenInNewWindow(Boolean value) {
        this.openInNewWindow = value;
    }

    /**
     * Gets the value of the altText property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getAltText() {
        return altText;
    }

    /**
     * Sets the value of the altText property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setAltText(String value) {
        this.altText = value;
    }
}
