package com.telmerex.smarttarget.entitymodel.trigger.type;

import com.telmerex.smarttarget.entitymodel.NamedSetting;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TriggerType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerType", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0", propOrder = { "listOfValues" })
@XmlRootElement(name = "trigger-type", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
public class TriggerType extends NamedSetting implements Serializable {

	// This element is optional; when it is null, no list-of-values element is written.
	@XmlElement(name = "list-of-values", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
	protected TriggerBasetypeListValues listOfValues;
	// Both basetype and url-param are required by the schema, yet the setters accept null and
	// nothing in this class checks either one.
	@XmlAttribute(required = true)
	protected String basetype;
	// The XML attribute is named "url-param", which differs from the Java field name, so the name
	// is set explicitly.
	@XmlAttribute(name = "url-param", required = true)
	protected String urlParam;

	/**
	 * Gets the value of the listOfValues property.
	 * 
	 * @return possible object is {@link TriggerBasetypeListValues }
	 */
	public TriggerBasetypeListValues getListOfValues() {
		return listOfValues;
	}

	/**
	 * Sets the value of the listOfValues property.
	 * 
	 * @param value
	 *            allowed object is {@link TriggerBasetypeListValues }
	 */
	public void setListOfValues(TriggerBasetypeListValues value) {
		this.listOfValues = value;
	}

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
		this.basetype = value;
	}

	/**
	 * Gets the value of the urlParam property.
	 * 
	 * @return possible object is {@link String }
	 */
	public String getUrlParam() {
		return urlParam;
	}

	/**
	 * Sets the value of the urlParam property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setUrlParam(String value) {
		this.urlParam = value;
	}

}
