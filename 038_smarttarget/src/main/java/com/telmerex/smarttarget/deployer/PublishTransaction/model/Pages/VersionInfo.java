package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The version information of a page.
 */
@XmlRootElement(name = "VersionInfo")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class VersionInfo {
}
