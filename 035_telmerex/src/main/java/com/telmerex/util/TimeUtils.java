package com.telmerex.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date and duration helpers.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Parses a date with the given SimpleDateFormat pattern; the whole value must match.
     */
    public static Date parseDate(String value, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        if (date == null || position.getIndex() != value.length()) {
            throw new ParseException("Unparseable date: \"" + value + "\"",
                    date == null ? position.getErrorIndex() : position.getIndex());
        }
        return date;
    }

    /**
     * Converts a duration such as "60", "60s", "5m", "2h", "1d" or "500ms" to milliseconds; a plain
     * number means seconds.
     *
     * @throws NumberFormatException when the value is not a duration
     */
    public static long convertTimeToMs(String value) {
        String time = value.trim().toLowerCase();
        if (time.endsWith("ms")) {
            return Long.parseLong(time.substring(0, time.length() - 2).trim());
        }
        TimeUnit unit = TimeUnit.SECONDS;
        char last = time.charAt(time.length() - 1);
        if (Character.isLetter(last)) {
            switch (last) {
                case 's':
                    unit = TimeUnit.SECONDS;
                    break;
                case 'm':
                    unit = TimeUnit.MINUTES;
                    break;
                case 'h':
                    unit = TimeUnit.HOURS;
                    break;
                case 'd':
                    unit = TimeUnit.DAYS;
                    break;
                default:
                    throw new NumberFormatException("Unknown time unit in " + value);
            }
            time = time.substring(0, time.length() - 1).trim();
        }
        return unit.toMillis(Long.parseLong(time));
    }
}
