/*
 * Keeps an unbound child of its XML element as a raw DOM Element, so that markup stays a tree and
 * is not mapped to fields.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

/**
 * Its root name is Component, so as a document root it reads a Component element.
 */
@XmlRootElement(name = "Component")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Source {
    Element sourceContent;

    @XmlAnyElement
    public Element getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(Element sourceContent) {
        this.sourceContent = sourceContent;
    }
}
