package com.jaldeza.audiencemanager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * Conversions between UTC, the local time zone of this JVM and java.util.Date. Each one gives null
 * for null.
 */
public class DateTimeConverters {

    /**
     * ISO 8601 local date and time, without a zone.
     */
    private static final String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static ZonedDateTime toUtc(ZonedDateTime dateTime) {
        return dateTime == null ? null : dateTime.withZoneSameInstant(ZoneOffset.UTC);
    }

    public static ZonedDateTime toLocal(ZonedDateTime dateTime) {
        return dateTime == null ? null : dateTime.withZoneSameInstant(ZoneId.systemDefault());
    }

    /**
     * Reads the text in local time, for example "2020-01-31T10:15:30".
     */
    public static Date convertFromISO8601(String dateString) throws ParseException {
        return dateString == null ? null : getDateFormat().parse(dateString);
    }

    public static String convertToISO8601(Date date) {
        return date == null ? null : getDateFormat().format(date);
    }

    public static ZonedDateTime javaUtilDateToLocalDateTime(Date date) {
        return date == null ? null : ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    public static Date localDateTimeToJavaUtilDateTime(ZonedDateTime dateTime) {
        return dateTime == null ? null : Date.from(dateTime.toInstant());
    }

    private static SimpleDateFormat getDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(ISO8601_FORMAT);
        dateFormat.setLenient(false);
        return dateFormat;
    }
}
