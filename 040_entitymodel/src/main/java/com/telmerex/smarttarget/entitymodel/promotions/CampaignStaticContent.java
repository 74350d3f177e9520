package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * Campaign content with static content elements
 * <p/>
 * <p/>
 * Java class for campaignStaticContent complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="campaignStaticContent">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}campaignContent">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}generic-static-content" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campaignStaticContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"genericStaticContents",})
public class CampaignStaticContent
    extends CampaignContent
    implements Serializable {

    // Static pieces are element references wrapped in JAXBElement, so each may be a different
    // StaticContent subclass. The element name decides which one, and list order is preserved on
    // output.
    @XmlElementRef(name = "generic-static-content", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", type = JAXBElement.class)
    protected List<JAXBElement<? extends StaticContent>> genericStaticContents;

    /**
     * Static content elements
     * Gets the value of the genericStaticContents property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the genericStaticContents property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGenericStaticContents().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link CustomStaticContent }{@code >}
     * {@link JAXBElement }{@code <}{@link HtmlStaticContent }{@code >}
     * {@link JAXBElement }{@code <}{@link ImageStaticContent }{@code >}
     * {@link JAXBElement }{@code <}{@link TextStaticContent }{@code >}
     * {@link JAXBElement }{@code <}{@link StaticContent }{@code >}
     *
     * @return generic static content
     */
    public List<JAXBElement<? extends StaticContent>> getGenericStaticContents() {
        // Lazy creation. An empty list writes no static content elements even though the schema
        // expects at least one.
        if (genericStaticContents == null) {
            genericStaticContents = new ArrayList<JAXBElement<? extends StaticContent>>();
        }
        return this.genericStaticContents;
    }

}
