package com.telmerex.smarttarget.entitymodel.trigger.type;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * One argument element of a list-values provider.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListValuesProviderArgument", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
public class ListValuesProviderArgument implements Serializable {
}
