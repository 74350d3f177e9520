package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The trigger-type element of a fixed item filter.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "triggerTypeRef", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class TriggerTypeRef implements Serializable {
}
