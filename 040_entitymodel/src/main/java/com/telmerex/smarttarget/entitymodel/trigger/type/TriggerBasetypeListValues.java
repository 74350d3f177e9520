package com.telmerex.smarttarget.entitymodel.trigger.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TriggerBasetypeListValues complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerBasetypeListValues", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0", propOrder = { "provider", "values" })
public class TriggerBasetypeListValues implements Serializable {

	// The propOrder on this class writes provider before any value elements when marshalling.
	@XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
	protected ListValuesProvider provider;
	// Each entry becomes one repeated "value" element, written after the provider element.
	@XmlElement(name = "value", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
	protected List<String> values;
	// The XML attribute name is hyphenated, so it must be given explicitly instead of taken from
	// the field name.
	@XmlAttribute(name = "default-value")
	protected String defaultValue;
	// This is boxed so an absent attribute stays null and is omitted when marshalling, rather than
	// being written as false.
	@XmlAttribute
	protected Boolean multiselect;
	// This maps through TriggerBasetypeListType, so "dynamic" is the only value this attribute can
	// hold.
	@XmlAttribute
	protected TriggerBasetypeListType type;

	/**
	 * Gets the value of the provider property.
	 * 
	 * @return possible object is {@link ListValuesProvider }
	 */
	public ListValuesProvider getProvider() {
		return provider;
	}

	/**
	 * Sets the value of the provider property.
	 * 
	 * @param value
	 *            allowed object is {@link ListValuesProvider }
	 */
	public void setProvider(ListValuesProvider value) {
		this.provider = value;
	}

	/**
	 * Gets the value of the values property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the values property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getValues().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 */
	public List<String> getValues() {
		// The list is created on first access, so callers never get null. An empty list and an
		// absent value element look the same here.
		if (values == null) {
			values = new ArrayList<String>();
		}
		return this.values;
	}

	/**
	 * Gets the value of the defaultValue property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the value of the defaultValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setDefaultValue(String value) {
		this.defaultValue = value;
	}

	/**
	 * Gets the value of the multiselect property.
	 * 
	 * @return the multiselect value, or false when it is not set
	 */
	public boolean isMultiselect() {
		// An absent attribute reads as false. Setting null later also reads as false, but then the
		// attribute is left out of the XML.
		if (multiselect == null) {
			return false;
		} else {
			return multiselect;
		}
	}

	/**
	 * Sets the value of the multiselect property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 */
	public void setMultiselect(Boolean value) {
		this.multiselect = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link TriggerBasetypeListType }
	 */
	public TriggerBasetypeListType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link TriggerBasetypeListType }
	 */
	public void setType(TriggerBasetypeListType value) {
		this.type = value;
	}

}
