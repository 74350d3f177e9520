package com.telmerex.smarttarget.entitymodel.trigger.basetype;

import com.telmerex.smarttarget.entitymodel.NamedSetting;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for TriggerBasetypeProvider complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerBasetypeProvider">
 *   &lt;complexContent>
 *     &lt;extension base="NamedSetting">
 *       &lt;attribute name="class-name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerBasetypeProvider", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0")
public class TriggerBasetypeProvider
    extends NamedSetting
    implements Serializable
{

    /**
     * The XML attribute is "class-name". Renaming the field leaves the XML unchanged, but changing
     * the name value breaks existing documents.
     */
    @XmlAttribute(name = "class-name", required = true)
    protected String className;

    /**
     * Gets the value of the className property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getClassName() {
        // Returns the raw string; nothing here loads or checks the class.
        return className;
    }

    /**
     * Sets the value of the className property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setClassName(String value) {
        this.className = value;
    }

}
