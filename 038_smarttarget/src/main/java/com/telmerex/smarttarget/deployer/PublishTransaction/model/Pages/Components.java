/*
 * An empty JAXB mapping for the "Components" element: it declares no properties, so unmarshalling
 * keeps none of that element's children.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Components")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Components {
}
