package com.telmerex.smarttarget.entitymodel.trigger.type;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TriggerBasetypeListType.
 * <p> <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="TriggerBasetypeListType"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="dynamic"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 */
@XmlType(name = "TriggerBasetypeListType", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/type/1.0")
@XmlEnum
public enum TriggerBasetypeListType {

	/**
	 * "dynamic" is the only accepted text, so any other value in the type attribute has no
	 * matching constant.
	 */
	@XmlEnumValue("dynamic")
	DYNAMIC("dynamic");
	private final String value;

	TriggerBasetypeListType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match is exact and case-sensitive. "Dynamic" or null falls through the loop and throws
	 * IllegalArgumentException carrying the given text.
	 */
	public static TriggerBasetypeListType fromValue(String v) {
		for (TriggerBasetypeListType c : TriggerBasetypeListType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
