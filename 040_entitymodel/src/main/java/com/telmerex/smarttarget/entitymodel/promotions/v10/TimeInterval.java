/*
 * Maps a time-interval element with optional start-date and stop-date attributes. Both are kept as
 * raw strings, with no parsing and no check that start comes before stop, and either may be null.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timeInterval", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class TimeInterval implements Serializable
{

    @XmlAttribute(name = "start-date")
    protected String startDate;
    @XmlAttribute(name = "stop-date")
    protected String stopDate;

    /**
     * Returns null when start-date was absent, since no default is supplied.
     */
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
