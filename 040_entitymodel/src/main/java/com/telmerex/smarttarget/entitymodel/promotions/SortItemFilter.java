package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sortItemFilter complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="sortItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;attribute name="list" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="list-type" type="{http://www.fredhopper.com/schema/fas/campaign/1.0}operandType" default="static" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sortItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0")
public class SortItemFilter
        extends ItemFilter
        implements Serializable
{

    /**
     * required only shapes the derived schema. The field stays null until set, and getList returns
     * it unchecked.
     */
    @XmlAttribute(required = true)
    protected String list;
    /**
     * The XML name list-type is given explicitly, so renaming the field does not change the
     * attribute name.
     */
    @XmlAttribute(name = "list-type")
    protected OperandType listType;

    /**
     * Gets the value of the list property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getList() {
        return list;
    }

    /**
     * Sets the value of the list property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setList(String value) {
        this.list = value;
    }

    /**
     * Gets the value of the listType property.
     *
     * @return
     *     possible object is
     *     {@link OperandType }
     *
     */
    public OperandType getListType() {
        // Absent list-type reads as STATIC, the schema default, the same way Operand.getType
        // treats its type.
        if (listType == null) {
            return OperandType.STATIC;
        } else {
            return listType;
        }
    }

    /**
     * Sets the value of the listType property.
     *
     * @param value
     *     allowed object is
     *     {@link OperandType }
     *
     */
    public void setListType(OperandType value) {
        // Passing null removes list-type on output, and the getter then reports STATIC.
        this.listType = value;
    }

}
