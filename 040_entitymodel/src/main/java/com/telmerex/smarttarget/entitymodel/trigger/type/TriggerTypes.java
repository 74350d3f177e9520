package com.telmerex.smarttarget.entitymodel.trigger.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ListTriggerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListTriggerType", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0", propOrder = { "triggerTypes" })
@XmlRootElement(name = "trigger-types", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
public class TriggerTypes implements Serializable {

	// The schema expects at least one trigger-type element. This class still accepts an empty list
	// and would marshal it with no entries.
	@XmlElement(name = "trigger-type", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0", required = true)
	protected List<TriggerType> triggerTypes;

	/**
	 * Gets the value of the triggerTypes property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the triggerTypes property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTriggerTypes().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TriggerType }
	 */
	public List<TriggerType> getTriggerTypes() {
		// The list is created on first access, so callers never get null. Entries are added
		// through the returned live list, since there is no setter.
		if (triggerTypes == null) {
			triggerTypes = new ArrayList<TriggerType>();
		}
		return this.triggerTypes;
	}

}
