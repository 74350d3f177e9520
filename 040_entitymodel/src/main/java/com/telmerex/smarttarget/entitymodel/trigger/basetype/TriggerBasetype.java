package com.telmerex.smarttarget.entitymodel.trigger.basetype;

import com.telmerex.smarttarget.entitymodel.NamedSetting;
import com.telmerex.smarttarget.entitymodel.trigger.operation.TriggerOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for TriggerBasetype complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="TriggerBasetype">
 *   &lt;complexContent>
 *     &lt;extension base="NamedSetting">
 *       &lt;sequence>
 *         &lt;element ref="operation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="provider" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="factory" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TriggerBasetype", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0", propOrder = {
    "operations",
    "providers"
})
public class TriggerBasetype
    extends NamedSetting
    implements Serializable
{

    // Each entry is written as "operation" in the basetype namespace. propOrder puts every
    // operation before any provider.
    @XmlElement(name = "operation", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0")
    protected List<TriggerOperation> operations;
    // Providers are optional and repeatable, and each entry is written as "provider".
    @XmlElement(name = "provider", namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/basetype/1.0")
    protected List<TriggerBasetypeProvider> providers;
    // The required factory attribute is kept as a plain string; nothing here reads or resolves it.
    @XmlAttribute(required = true)
    protected String factory;

    /**
     * Gets the value of the operations property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operations property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperations().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TriggerOperation }
     *
     *
     */
    public List<TriggerOperation> getOperations() {
        // The list is created lazily so callers never get null; changes to it change this object.
        if (operations == null) {
            operations = new ArrayList<TriggerOperation>();
        }
        return this.operations;
    }

    /**
     * Gets the value of the providers property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the providers property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProviders().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TriggerBasetypeProvider }
     *
     *
     * @return
     *     The value of the providers property.
     */
    public List<TriggerBasetypeProvider> getProviders() {
        // The list is created lazily so callers never get null; changes to it change this object.
        if (providers == null) {
            providers = new ArrayList<TriggerBasetypeProvider>();
        }
        return this.providers;
    }

    /**
     * Gets the value of the factory property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFactory() {
        // Returns null when the attribute was absent, despite the schema's use="required".
        return factory;
    }

    /**
     * Sets the value of the factory property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFactory(String value) {
        this.factory = value;
    }

}
