package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The version information of a component.
 */
@XmlRootElement(name = "VersionInfo")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class VersionInfo {
}
