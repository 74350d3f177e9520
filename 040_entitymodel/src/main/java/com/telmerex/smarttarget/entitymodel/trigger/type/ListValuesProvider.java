package com.telmerex.smarttarget.entitymodel.trigger.type;

import com.telmerex.smarttarget.entitymodel.NamedSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ListValuesProvider complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListValuesProvider", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0", propOrder = { "arguments" })
public class ListValuesProvider extends NamedSetting implements Serializable {

	// Each list entry maps to one repeated "argument" element in the type namespace, with no
	// wrapper element around them.
	@XmlElement(name = "argument", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
	protected List<ListValuesProviderArgument> arguments;

	/**
	 * Gets the value of the arguments property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the arguments property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getArguments().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ListValuesProviderArgument }
	 */
	public List<ListValuesProviderArgument> getArguments() {
		// The list is created on first access, so callers never get null. A provider with no
		// argument elements and a new provider both return an empty, modifiable list.
		if (arguments == null) {
			arguments = new ArrayList<ListValuesProviderArgument>();
		}
		return this.arguments;
	}

}
