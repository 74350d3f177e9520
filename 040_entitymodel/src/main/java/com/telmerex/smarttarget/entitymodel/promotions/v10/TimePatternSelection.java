/*
 * Maps the content shared by each time-pattern child as a mixed, ordered list. Interval elements
 * become TimePatternSelectionInterval, every elements become TimePatternSelectionEvery, and
 * individual elements become plain Integer values.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "timePatternSelection", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "intervalsAndIndividualsAndEveries"
})
public class TimePatternSelection implements Serializable
{

    // Typed as Object because Integer is one of the three kinds. Callers must test each entry with
    // instanceof; for example, an individual followed by an interval gives [Integer 3,
    // TimePatternSelectionInterval].
    @XmlElements( { @XmlElement(name = "interval", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = TimePatternSelectionInterval.class), @XmlElement(name = "every", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = TimePatternSelectionEvery.class), @XmlElement(name = "individual", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = Integer.class)
                })
    protected List<Object> intervalsAndIndividualsAndEveries;

    // Creates the list on first access and returns it live.
    public List<Object> getIntervalsAndIndividualsAndEveries()
    {
        if (intervalsAndIndividualsAndEveries == null)
        {
            intervalsAndIndividualsAndEveries = new ArrayList<Object>();
        }
        return this.intervalsAndIndividualsAndEveries;
    }
}
