package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code static-content} XML element: a list of content with a name and type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "content"
})
@XmlRootElement(name = "static-content")
public class StaticContent {

    // Each Content becomes a content child element; name and type are XML attributes of
    // static-content.
    protected List<Content> content;
    @XmlAttribute
    protected String name;
    // An enum attribute: its text must match one of StaticContentType's XmlEnumValue strings, such
    // as "image-map".
    @XmlAttribute
    protected StaticContentType type;

    /**
     * Gets the value of the content property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Content }
     *
     */
    public List<Content> getContent() {
        if (content == null) {
            // The list is created on first access and returned live; an empty list writes no
            // content elements.
            content = new ArrayList<>();
        }
        return this.content;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link StaticContentType }
     * 
     */
    public StaticContentType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     * {@link StaticContentType }
     * 
     */
    public void setType(StaticContentType value) {
        this.type = value;
    }

}
