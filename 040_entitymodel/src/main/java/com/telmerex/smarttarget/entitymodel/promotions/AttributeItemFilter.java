package com.telmerex.smarttarget.entitymodel.promotions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Base class for attribute-comparing item filters.
 * <p/>
 * <p/>
 * Java class for attributeItemFilter complex type.
 * <p/>
 * <p/>
 * The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="attributeItemFilter">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.fredhopper.com/schema/fas/campaign/1.0}itemFilter">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.fredhopper.com/schema/fas/campaign/1.0}operand" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="operator" type="{http://www.fredhopper.com/schema/fas/campaign/1.0}operator" default="eq" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributeItemFilter", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", propOrder = {"operands",})
@XmlSeeAlso({
    // Registers TriggerItemFilter with any JAXB context built from this class. A subclass instance
    // is then marshalled and unmarshalled as its own type rather than being cut down to the base.
    TriggerItemFilter.class,
})
public class AttributeItemFilter extends ItemFilter implements Serializable {

    // The field name is plural, but each XML element is a single "operand". The schema requires at
    // least one, yet JAXB accepts an empty list, which the getter's doc reads as "the attribute
    // must not exist".
    @XmlElement(name = "operand", namespace = "http://www.fredhopper.com/schema/fas/campaign/1.0", required = true)
    protected List<Operand> operands;
    // required is not checked on unmarshal, so name can be null after reading malformed input.
    @XmlAttribute(required = true)
    protected String name;
    // Null when the operator attribute is absent. getOperator supplies the default.
    @XmlAttribute
    protected Operator operator;

    /**
     * The operands against which the attribute value should be matched (making sure that at least one matches). If no operands are specified, then The attribute should not exist.
     * Gets the value of the operands property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operands property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperands().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Operand }
     *
     * @return value of the operands property
     */
    public List<Operand> getOperands() {
        // Lazy creation makes a never-set list and an empty one look the same to callers. Both
        // mean no operands, with the absence semantics described above.
        if (operands == null) {
            operands = new ArrayList<Operand>();
        }
        return this.operands;
    }

    /**
     * The name of the attribute
     *
     * @return name of the attribute
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * The matching operator
     *
     * @return matching operator
     */
    public Operator getOperator() {
        // Returns EQ when absent, matching the schema default "eq". The field stays null, so
        // marshalling still leaves the attribute out.
        if (operator == null) {
            return Operator.EQ;
        } else {
            return operator;
        }
    }

    /**
     * Sets the value of the operator property.
     *
     * @param value
     */
    public void setOperator(Operator value) {
        this.operator = value;
    }

}
