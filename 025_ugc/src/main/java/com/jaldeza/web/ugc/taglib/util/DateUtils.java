package com.jaldeza.web.ugc.taglib.util;

import com.telmerex.util.StringUtils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The utility class for parsing JSON date format to Java date format.
 * JSON format is retrieved from the Storage service.
 * 
 */
public class DateUtils {
    private static final Logger LOG = LoggerFactory.getLogger(DateUtils.class);

    private static final String PLUS_MINUS_FORMAT = "(\\+|\\-)";
    /**
     * Matches forms like "/Date(1300000000000)/" or "/Date(1300000000000+0100)/". The signed
     * offset part is optional.
     */
    private static final Pattern DATE_PATTERN =
            Pattern.compile("/Date\\((\\d)*((\\+|\\-)(\\d)*)?\\)/");
    private static final Pattern PLUS_MINUS_PATTERN =
            Pattern.compile(PLUS_MINUS_FORMAT);

    /**
     * Parses JSON date to Date.
     *
     * @param stringDate the JSON date string.
     * @return the Date created from the JSON date string.
     */
    public static Date parseJSONDate(String stringDate) {
        // Null or empty input returns null without logging. The literal text "null" does the same.
        if (StringUtils.isNotEmpty(stringDate)) {
            if ("null".equals(stringDate)) {
                return null;
            }
            Matcher matcher = DATE_PATTERN.matcher(stringDate);
            if (matcher.matches()) {
                // Strips the 6-character "/Date(" prefix and the 2-character ")/" suffix, so
                // "/Date(1300000000000+0100)/" becomes "1300000000000+0100".
                String actualDate = stringDate.substring(6, stringDate.length() - 2);
                // Only the milliseconds before the sign are used, and the offset is dropped.
                String[] dateParts = PLUS_MINUS_PATTERN.split(actualDate);
                if (dateParts != null && dateParts.length >= 1 && StringUtils.isNotEmpty(dateParts[0])) {
                    return new Date(Long.parseLong(dateParts[0]));
                } else {
                    LOG.warn("Date could not be parsed: " + stringDate + ". Ignoring and returning null.");
                    return null;
                }
            } else {
                LOG.warn("Date could not be recognized: " + stringDate + ". Ignoring and returning null.");
            }
        }
        return null;
    }
}
