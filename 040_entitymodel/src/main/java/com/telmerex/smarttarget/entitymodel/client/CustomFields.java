/*
 * Root element custom-fields that wraps repeated custom-field entries held in a list created on
 * demand.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"customField"})
@XmlRootElement(name = "custom-fields")
public class CustomFields {

    @XmlElement(name = "custom-field")
    protected List<CustomField> customField;

    // Creates the list on the first call and returns it live, so with no entries it is empty
    // rather than null.
    public List<CustomField> getCustomField() {
        if (customField == null) {
            customField = new ArrayList<CustomField>();
        }
        return this.customField;
    }

}
