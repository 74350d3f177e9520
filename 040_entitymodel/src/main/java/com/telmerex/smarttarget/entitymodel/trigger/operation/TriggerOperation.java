package com.telmerex.smarttarget.entitymodel.trigger.operation;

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
 * Java class for TriggerOperation complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerOperation", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/operation/1.0", propOrder = { "operands" })
public class TriggerOperation extends NamedSetting implements Serializable {

	// Each list entry maps to one repeated "operand" element in the operation namespace, with no
	// wrapper element around them.
	@XmlElement(name = "operand", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/operation/1.0")
	protected List<TriggerOperand> operands;

	/**
	 * Gets the value of the operands property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the operands property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getOperands().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TriggerOperand }
	 */
	public List<TriggerOperand> getOperands() {
		// The list is created on first access, so callers never get null. An operation read from
		// XML with no operand elements looks the same as a new one.
		if (operands == null) {
			operands = new ArrayList<TriggerOperand>();
		}
		return this.operands;
	}

}
