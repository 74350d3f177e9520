package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The publication that owns a component.
 */
@XmlRootElement(name = "OwningPublication")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class OwningPublication {
}
