package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One selection of an image map: static content with its own target.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "imageMapSelectionContent", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class ImageMapSelectionContent extends StaticContent implements Serializable {
}
