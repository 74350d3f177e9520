/*
 * Holds the free-form Custom section of a component as a raw DOM Element, which JAXB fills from an
 * unbound child through XmlAnyElement; Component.getCustomContent hands this element out and
 * returns null when the section is absent.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

@XmlRootElement(name = "Custom")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Custom {
    Element customContent;

    @XmlAnyElement
    public Element getCustomContent() {
        return customContent;
    }

    public void setCustomContent(Element customContent) {
        this.customContent = customContent;
    }
}
