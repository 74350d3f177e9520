/*
 * Shared base for link elements. The element text is the link value, with a required type
 * attribute plus optional open-in-new-window and alt attributes. XmlSeeAlso registers
 * ContentAreaLink and ContentLink so JAXB knows them when it binds this type.
 */
package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contentLinkBase", propOrder = {"value"})
@XmlSeeAlso({
        ContentAreaLink.class,
        ContentLink.class
})
public class ContentLinkBase {

    @XmlValue
    protected String value;
    @XmlAttribute(required = true)
    protected ContentLinkType type;
    // Boolean wrapper so that a missing attribute shows as null, which isOpenInNewWindow turns
    // into false.
    @XmlAttribute(name = "open-in-new-window")
    protected Boolean openInNewWindow;
    @XmlAttribute
    protected String alt;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ContentLinkType getType() {
        return type;
    }

    public void setType(ContentLinkType value) {
        this.type = value;
    }

    // A missing attribute means false here, unlike Attribute.isSelected and
    // AbstractTriggeredEntity.isActive, which default to true.
    public boolean isOpenInNewWindow() {
        if (openInNewWindow == null) {
            return false;
        } else {
            return openInNewWindow;
        }
    }

    public void setOpenInNewWindow(Boolean value) {
        this.openInNewWindow = value;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String value) {
        this.alt = value;
    }

}
