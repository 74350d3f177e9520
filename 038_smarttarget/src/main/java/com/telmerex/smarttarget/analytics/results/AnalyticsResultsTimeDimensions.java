/*
 * Mutable holder for the year, month, week, day and hour that a row of statistics covers.
 */
package com.telmerex.smarttarget.analytics.results;

import java.util.Date;

/**
 * The time a row of statistics covers. Only the dimensions asked for are set; the others stay null.
 */
public class AnalyticsResultsTimeDimensions {
    /**
     * Boxed Integer rather than int, so a dimension that was not asked for reads as null instead
     * of a zero that could pass for a value. Day alone is a whole Date.
     */
    private Integer year;
    private Integer month;
    private Integer week;
    private Date day;
    private Integer hour;

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }
}
