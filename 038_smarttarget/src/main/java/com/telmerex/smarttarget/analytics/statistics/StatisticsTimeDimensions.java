/*
 * Holds five on/off flags, one per time granularity from year down to hour, matching the time
 * fields that AnalyticsResultsRow compares. Each starts false, set explicitly here, and changes
 * only through its own setter; the class has no logic of its own.
 */
package com.telmerex.smarttarget.analytics.statistics;

public class StatisticsTimeDimensions {
    private boolean perYear = false;
    private boolean perMonth = false;
    private boolean perWeek = false;
    private boolean perDay = false;
    private boolean perHour = false;
    
    public boolean isPerYear() {
        return perYear;
    }

    public void setPerYear(boolean perYear) {
        this.perYear = perYear;
    }

    public boolean isPerMonth() {
        return perMonth;
    }

    public void setPerMonth(boolean perMonth) {
        this.perMonth = perMonth;
    }

    public boolean isPerWeek() {
        return perWeek;
    }

    public void setPerWeek(boolean perWeek) {
        this.perWeek = perWeek;
    }

    public boolean isPerDay() {
        return perDay;
    }

    public void setPerDay(boolean perDay) {
        this.perDay = perDay;
    }

    public boolean isPerHour() {
        return perHour;
    }

    public void setPerHour(boolean perHour) {
        this.perHour = perHour;
    }
}
