/*
 * Adds day-level comparisons to GregorianCalendar by reducing each calendar to a fresh copy set to
 * midnight of its own year, month and day, then comparing those copies. Experiment uses these to
 * decide whether an experiment is running or finished, and to walk and match days in per-day
 * statistics.
 */
package com.telmerex.smarttarget.experiments;

import java.util.GregorianCalendar;

public class ExperimentCalendar extends GregorianCalendar
{
    public boolean isSameDayOrBefore(ExperimentCalendar other) {
        ExperimentCalendar midnight = getCalendarForMidnight();
        ExperimentCalendar otherMidnight = other.getCalendarForMidnight();

        return midnight.beforeOrEquals(otherMidnight);
    }
    
    public boolean isAfter(ExperimentCalendar other) {
        ExperimentCalendar midnight = getCalendarForMidnight();
        ExperimentCalendar otherMidnight = other.getCalendarForMidnight();

        return midnight.after(otherMidnight);
    }

    public boolean isBetween(ExperimentCalendar startDate, ExperimentCalendar endDate) {
        ExperimentCalendar midnight = getCalendarForMidnight();
        ExperimentCalendar startDateMidnight = startDate.getCalendarForMidnight();
        ExperimentCalendar endDateMidnight = endDate.getCalendarForMidnight();
        return (midnight.beforeOrEquals(endDateMidnight) && midnight.afterOrEquals(startDateMidnight));
    }

    public boolean equalsDay(ExperimentCalendar other) {
        if(other == null) return false;

        ExperimentCalendar midnight = getCalendarForMidnight();
        ExperimentCalendar otherMidnight = other.getCalendarForMidnight();

        return midnight.equals(otherMidnight);        
    }

    public ExperimentCalendar getCalendarForMidnight() {

        ExperimentCalendar calendar = new ExperimentCalendar();

        // The copy starts at the current instant, so the millisecond must be cleared as well.
        // Otherwise two midnights of the same day could differ by milliseconds and equalsDay would
        // fail.
        calendar.set(get(YEAR), get(MONTH), get(DAY_OF_MONTH), 0, 0, 0);
        calendar.set(MILLISECOND, 0);

        return calendar;
    }

    /**
     * Calendar.equals also compares calendar settings such as time zone. Both sides here come from
     * getCalendarForMidnight with default settings, so in practice this is an instant comparison.
     */
    public boolean beforeOrEquals(ExperimentCalendar other)
    {
        return (equals(other) || before(other));
    }

    public boolean afterOrEquals(ExperimentCalendar other)
    {
        return (equals(other) || after(other));
    }
}
