package com.telmerex.smarttarget.entitymodel.trigger.operation;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TriggerOperand complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TriggerOperand"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="basetype" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerOperand", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/operation/1.0")
public class TriggerOperand implements Serializable {

	/**
	 * The schema marks basetype as required, but the setter accepts null and nothing in this class
	 * checks it.
	 */
	@XmlAttribute(required = true)
	protected String basetype;
	/**
	 * This attribute is optional; when it is null it is left out of the XML.
	 */
	@XmlAttribute
	protected String name;

	/**
	 * Gets the value of the basetype property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getBasetype() {
		return basetype;
	}

	/**
	 * Sets the value of the basetype property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setBasetype(String value) {
		// Any string is accepted here; no check ties it to a known trigger type basetype.
		this.basetype = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setName(String value) {
		this.name = value;
	}

}
