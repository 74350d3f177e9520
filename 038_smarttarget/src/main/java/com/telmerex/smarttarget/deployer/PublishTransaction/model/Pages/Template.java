package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The template of a page.
 */
@XmlRootElement(name = "Template")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Template {
}
