package com.telmerex.smarttarget.promotions;

import javax.xml.bind.annotation.XmlElement;

/**
 * A value of a trigger type with its label in the current language (null when it has none).
 */
public class TriggerTypeValue {

    private String value;
    private String localizedValue;

    public TriggerTypeValue() {
    }

    public TriggerTypeValue(String value, String localizedValue) {
        this.value = value;
        this.localizedValue = localizedValue;
    }

    @XmlElement(name = "Value")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @XmlElement(name = "LocalizedValue")
    public String getLocalizedValue() {
        return localizedValue;
    }

    public void setLocalizedValue(String localizedValue) {
        this.localizedValue = localizedValue;
    }
}
