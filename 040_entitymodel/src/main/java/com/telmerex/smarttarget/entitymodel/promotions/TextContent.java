package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The &lt;text-content> element is used to indicate that a static promotion is used.
 * The optional &lt;target> element is used to indicate where the customer should be redirected
 * when the creative is clicked. The target can be any URL.
 * <p/>
 * <p>Java class for textContent complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="textContent">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}staticContent">
 *       &lt;sequence>
 *         &lt;element name="title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="line" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" />
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {
    "title",
    "lines"
})
public class TextContent extends StaticContent
    implements Serializable {

    // The schema requires title, but nothing here checks it. An object built in code can still
    // hold null. The title element is always written before any line element, as propOrder fixes.
    @XmlElement(namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", required = true)
    protected String title;
    // Each string is written as its own line element, in list order. An empty list writes no line
    // elements, which the schema allows with minOccurs 0.
    @XmlElement(name = "line", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
    protected List<String> lines;

    /**
     * Gets the value of the title property.
     * 
     * @return possible object is
     *         {@link String }
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *            allowed object is
     *            {@link String }
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the lines property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lines property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     *    getLines().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     */
    public List<String> getLines() {
        // Created on first access, so callers never see null. An object read from XML with no line
        // elements still yields an empty list. There is no setter, so replacing the lines means
        // clearing and refilling this list.
        if (lines == null) {
            lines = new ArrayList<>();
        }
        return this.lines;
    }
}
