/*
 * Maps a schedule element to a list of its time-interval and time-pattern children, kept in the
 * order they appear in the XML.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedule", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "timeIntervalsAndTimePatterns"
})
@XmlRootElement(name = "schedule", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class Schedule implements Serializable
{

    // The element name picks the class: time-interval becomes TimeInterval and time-pattern
    // becomes TimePattern, so callers must test each entry with instanceof.
    @XmlElements( { @XmlElement(name = "time-interval", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = TimeInterval.class), @XmlElement(name = "time-pattern", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = TimePattern.class)
                })
    protected List<Serializable> timeIntervalsAndTimePatterns;

    // Creates the list on first access and returns it live; with no setter, this is the only way
    // to fill a Schedule in code.
    public List<Serializable> getTimeIntervalsAndTimePatterns()
    {
        if (timeIntervalsAndTimePatterns == null)
        {
            timeIntervalsAndTimePatterns = new ArrayList<Serializable>();
        }
        return this.timeIntervalsAndTimePatterns;
    }
}
