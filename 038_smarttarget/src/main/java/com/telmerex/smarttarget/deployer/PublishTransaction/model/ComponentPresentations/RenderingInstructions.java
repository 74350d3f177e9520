/*
 * Wraps the SmartTarget entry of a presentation's rendering instructions and binds it through the
 * property accessor. ComponentPresentation.addToFredhopper reads its flag from here and treats a
 * missing entry as false.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This root name only applies when the class is unmarshalled as a document root; as a child it is
 * read under ComponentPresentation's RenderingInstructions element.
 */
@XmlRootElement(name = "RenderingMetadata")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class RenderingInstructions
{
    SmartTarget smartTarget;

    @XmlElement(name = "SmartTarget")
    public SmartTarget getSmartTarget() {
        return smartTarget;
    }

    public void setSmartTarget(SmartTarget smartTarget) {
        this.smartTarget = smartTarget;
    }
}
