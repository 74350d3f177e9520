package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access makes JAXB read and write the fields directly, bypassing the getters and their
 * defaults.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "views", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
		"value"
		})
@XmlRootElement(name = "views", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class Views implements Serializable {

	// Holds the element's text content; beside an XmlValue field, JAXB allows only attribute
	// fields.
	@XmlValue
	protected String value;
	@XmlAttribute
	protected String except;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the value of the except property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExcept() {
		// An absent except attribute reads as "no", but the field stays null, so marshalling still
		// leaves the attribute out.
		if (except == null) {
			return "no";
		} else {
			return except;
		}
	}

	/**
	 * Sets the value of the except property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExcept(String value) {
		this.except = value;
	}

}
