/*
 * Normalizes a raw value: a Double becomes a float, a String that parses with the pattern
 * yyyy-MM-dd HH:mm:ss.SSS becomes a Date, and anything else, including null or an unparseable
 * string, comes back unchanged.
 */
package com.jaldeza.web.api.broker;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TypeConverterUtil {

    private static final Logger LOG = LoggerFactory.getLogger(TypeConverterUtil.class);
    /**
     * SimpleDateFormat is not thread-safe, so the single parse of this shared instance below runs
     * while holding its lock.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    private TypeConverterUtil() {
    }

    public static Object handleObjectType(Object value) {
      if (value instanceof Double) {
        Double doubleValue = (Double) value;
        return doubleValue.floatValue();
      } else if (value instanceof String) {
        try {
          synchronized (SIMPLE_DATE_FORMAT) {
            return SIMPLE_DATE_FORMAT.parse((String) value);
          }
        } catch (ParseException e) {
          LOG.info("Was not able to parse value into Date");
          return value;
        }
      } else {
        return value;
      }
    }
}
