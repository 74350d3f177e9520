/*
 * Converts Date values to and from fixed string formats and shifts dates by a configured time-zone
 * offset. addTimeZone takes the offset from a static test override when one is set, otherwise from
 * ConfigurationUtility. Each formatting method builds its own SimpleDateFormat per call.
 */
package com.telmerex.smarttarget.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateTimeConverters {

    protected static final Logger LOG                       = LoggerFactory.getLogger(DateTimeConverters.class);
    protected static final String ISO8601_FORMAT            = "yyyy-MM-dd'T'HH:mm:ss";
    protected static final String COOKIE_EXPIRATION_FORMAT  = "EEE, dd-MMM-yyyy HH:mm:ss zzz";

    /**
     * When non-null, replaces the configured offset in addTimeZone; being static, it applies to
     * every caller until it is reset to null.
     */
    protected static TimeZoneOffset timeZoneOffsetUnitTesting = null;

    /**
     * Add the timezone to the date.
     * TimeZoneOffset values are always positive. Based on the Negative property, this is added or subtracted from the date.
     * @param date The date to adjust for timezone
     * @return The date with timezone adjusted
     */
    public static Date addTimeZone(Date date) {

        TimeZoneOffset timeZoneOffset = (timeZoneOffsetUnitTesting != null) ? timeZoneOffsetUnitTesting : ConfigurationUtility.getTimezoneOffset();

        // A missing offset, or one of zero hours and zero minutes, returns the same Date instance
        // unchanged.
        if (null == timeZoneOffset || (timeZoneOffset.getHours() == 0 && timeZoneOffset.getMinutes() == 0)) {
            return date;
        }
        else {
            // Date before adjusting for logging later
            Date before = new Date(date.getTime());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Offset parts are magnitudes and the negative flag flips both, so 2 hours 30 minutes
            // with isNegative true moves 14:00 back to 11:30.
            int hours = (timeZoneOffset.isNegative()) ? -(timeZoneOffset.getHours()) : timeZoneOffset.getHours();
            int minutes = (timeZoneOffset.isNegative()) ? -(timeZoneOffset.getMinutes()) :  timeZoneOffset.getMinutes();

            calendar.add(Calendar.HOUR, hours);
            calendar.add(Calendar.MINUTE, minutes);

            date = calendar.getTime();

            LOG.info(String.format("Encountered TimeZoneOffset '%s hours', changed date '%s' to '%s'.", timeZoneOffset.toString(), before.toString(), date.toString()));

            return date;
        }
    }

    public static String convertDateToISO8601(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_FORMAT);
        sdf.setLenient(false);
        return sdf.format(date);
    }

    public static Date convertISO8601ToDate(String iso8601Date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(ISO8601_FORMAT);
            sdf.setLenient(false);
            // Non-lenient parsing rejects out-of-range fields such as month 13; the checked
            // ParseException is rethrown unchecked.
            return sdf.parse(iso8601Date);
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String convertToCookieExpirationFormat(Date date) {

        TimeZone utcTimeZone = TimeZone.getTimeZone("GMT");
        // GMT with Locale.ROOT keeps day and month names and zone text independent of the server's
        // default locale and zone.
        SimpleDateFormat sdf = new SimpleDateFormat(COOKIE_EXPIRATION_FORMAT, Locale.ROOT);
        sdf.setTimeZone(utcTimeZone);
        sdf.setLenient(false);
        return sdf.format(date);
    }

    /**
     * Applies no offset; getTriggerMap calls addTimeZone first before formatting dates this way.
     */
    public static String convertToFredhopperUserDateFormat(Date date) {
        SimpleDateFormat dateFormatYYYYMMDD = new SimpleDateFormat("yyyyMMdd");
        return dateFormatYYYYMMDD.format(date);
    }
}
