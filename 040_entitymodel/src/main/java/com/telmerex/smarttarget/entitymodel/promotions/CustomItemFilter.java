package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

/**
 * Item filter to locate items using a custom item filter implementation
 * <p/>
 * <p/>
 * Java class for customItemFilter complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="customItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;sequence>
 *         &lt;any/>
 *       &lt;/sequence>
 *       &lt;attribute name="factory-class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"any",})
public class CustomItemFilter
    extends ItemFilter
    implements Serializable {

    // Holds the single arbitrary child as a raw DOM Element, not a bound object. Null when the
    // filter has no child element.
    @XmlAnyElement()
    protected Element any;
    // required is only a schema hint. factoryClass can be null after unmarshalling input that
    // lacks factory-class.
    @XmlAttribute(name = "factory-class", required = true)
    protected String factoryClass;

    /**
     * Optional element fed to the factory method
     *
     * @return any xml elements
     */
    public Element getAny() {
        return any;
    }

    /**
     * Sets the value of the any property.
     *
     * @param value
     */
    public void setAny(Element value) {
        this.any = value;
    }

    /**
     * The name of the factory class implementing the item filter creation method
     *
     * @return factory class
     */
    public String getFactoryClass() {
        return factoryClass;
    }

    /**
     * Sets the value of the factoryClass property.
     *
     * @param value
     */
    public void setFactoryClass(String value) {
        this.factoryClass = value;
    }

}
