/*
 * Maps a time-pattern element whose days, days-of-week, weeks, months, quarters and years children
 * all share TimePatternSelection content. They are kept as JAXBElement wrappers that hold each
 * child's element name beside its value, in document order.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timePattern", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "daysAndDaysOfWeeksAndWeeks"
})
public class TimePattern implements Serializable
{

    // Six names map to one class, so a plain typed list would lose which unit each selection
    // applies to. The wrapper keeps it: read the unit with getName().getLocalPart(), which gives,
    // for example, "weeks".
    @XmlElementRefs( { @XmlElementRef(name = "months", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class), @XmlElementRef(name = "years", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class), @XmlElementRef(name = "days-of-week", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class), @XmlElementRef(name = "quarters", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class), @XmlElementRef(name = "weeks", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class), @XmlElementRef(name = "days", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = JAXBElement.class)
                })
    protected List<JAXBElement<TimePatternSelection>> daysAndDaysOfWeeksAndWeeks;

    // Creates the list lazily and returns it live; there is no setter.
    public List<JAXBElement<TimePatternSelection>> getDaysAndDaysOfWeeksAndWeeks()
    {
        if (daysAndDaysOfWeeksAndWeeks == null)
        {
            daysAndDaysOfWeeksAndWeeks = new ArrayList<JAXBElement<TimePatternSelection>>();
        }
        return this.daysAndDaysOfWeeksAndWeeks;
    }
}
