/*
 * Carries one day of experiment figures for XML binding: a date, that day's views and conversions,
 * and running totals of both. JAXB reads the annotated getters, so the date goes out as a Date
 * element and each counter under its own capitalised element name.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Day")
public class Day {

    private Date value;
    private int views;
    private int conversions;
    /**
     * Stored exactly as set; nothing here adds the daily counts into these totals.
     */
    private int cumulativeViews;
    private int cumulativeConversions;

    @XmlElement(name = "Date")
    public Date getValue() {
        return value;
    }

    public void setValue(Date value) {
        this.value = value;
    }

    @XmlElement(name = "Views")
    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    @XmlElement(name = "Conversions")
    public int getConversions() {
        return conversions;
    }

    public void setConversions(int conversions) {
        this.conversions = conversions;
    }

    @XmlElement(name = "CumulativeViews")
    public int getCumulativeViews() {
        return cumulativeViews;
    }

    public void setCumulativeViews(int cumulativeViews) {
        this.cumulativeViews = cumulativeViews;
    }

    @XmlElement(name = "CumulativeConversions")
    public int getCumulativeConversions() {
        return cumulativeConversions;
    }

    public void setCumulativeConversions(int cumulativeConversions) {
        this.cumulativeConversions = cumulativeConversions;
    }
}
