/*
 * Maps an every element whose text content is an int held in value, with optional start-date and
 * stop-date attributes kept as raw strings.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timePatternSelectionEvery", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "value"
})
public class TimePatternSelectionEvery implements Serializable
{

    // @XmlValue maps the element's text itself, so <every>2</every> gives value 2. As a primitive,
    // a newly built object holds 0 until set.
    @XmlValue
    protected int value;
    @XmlAttribute(name = "start-date")
    protected String startDate;
    @XmlAttribute(name = "stop-date")
    protected String stopDate;

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    // Returns null when start-date was absent; no default applies.
    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String value)
    {
        this.startDate = value;
    }

    public String getStopDate()
    {
        return stopDate;
    }

    public void setStopDate(String value)
    {
        this.stopDate = value;
    }
}
