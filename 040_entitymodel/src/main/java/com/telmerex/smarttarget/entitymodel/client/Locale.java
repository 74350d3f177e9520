package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 * Given this locale information is returned, its usage in an *admin* call is:
 * /fredhopper/admin/index_clear.xml?locale=nl_nl
 * side note: this is baseType based on a simpleType based on string (trivial support)
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;simpleContent>
 * *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 * *       &lt;attribute name="selected" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * *       &lt;attribute name="mlvalue" use="required">
 * *         &lt;simpleType>
 * *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 * *             &lt;minLength value="1"/>
 * *           &lt;/restriction>
 * *         &lt;/simpleType>
 * *       &lt;/attribute>
 * *     &lt;/extension>
 * *   &lt;/simpleContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "locale")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "value"
})
public class Locale {

    // Text content of the locale element. This class shares its simple name with java.util.Locale,
    // so code using both must qualify one of them.
    @XmlValue
    protected String value;
    @XmlAttribute
    protected Boolean selected;
    // Required attribute, and the schema wants at least one character. The setter checks neither.
    @XmlAttribute(required = true)
    protected String mlvalue;

    /**
     * Gets the value of the value property.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the selected property.
     */
    public boolean isSelected() {
        // An absent selected attribute reads as false, so an absent value and an explicit false
        // look the same here.
        if (selected == null) {
            return false;
        } else {
            return selected;
        }
    }

    /**
     * Sets the value of the selected property.
     */
    public void setSelected(Boolean value) {
        this.selected = value;
    }

    /**
     * Gets the value of the mlvalue property.
     */
    public String getMlvalue() {
        return mlvalue;
    }

    /**
     * Sets the value of the mlvalue property.
     */
    public void setMlvalue(String value) {
        this.mlvalue = value;
    }

}
