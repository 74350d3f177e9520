/*
 * Maps an interval element with start, stop and count attributes only. Start and stop stay as
 * strings, with no parsing or range check here.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timePatternSelectionInterval", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class TimePatternSelectionInterval implements Serializable
{

    @XmlAttribute
    protected String start;
    @XmlAttribute
    protected String stop;
    /**
     * Integer, not int, so a missing count reads as null rather than 0; callers must check for
     * null before unboxing.
     */
    @XmlAttribute
    protected Integer count;

    public String getStart()
    {
        return start;
    }

    public void setStart(String value)
    {
        this.start = value;
    }

    public String getStop()
    {
        return stop;
    }

    public void setStop(String value)
    {
        this.stop = value;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer value)
    {
        this.count = value;
    }
}
