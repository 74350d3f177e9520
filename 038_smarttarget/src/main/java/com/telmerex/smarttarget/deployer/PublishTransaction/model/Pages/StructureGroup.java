package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The structure group of a page.
 */
@XmlRootElement(name = "StructureGroup")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class StructureGroup {
}
