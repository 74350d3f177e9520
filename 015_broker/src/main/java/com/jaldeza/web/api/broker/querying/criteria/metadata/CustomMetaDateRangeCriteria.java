/*
 * Builds a MetadataRangeCriteria of type DATE under the fixed name CustomMetaDateRangeCriteria.
 * Every overload funnels into the four-argument Date constructor. Text bounds are first turned
 * into Dates by the private parse helper, and a missing key becomes null and a missing inclusion
 * flag becomes DEFAULT_RANGE_INCLUDED. Parsing happens before the object exists, so a bound that
 * fails to parse throws CriteriaException and no criteria is built.
 */
package com.jaldeza.web.api.broker.querying.criteria.metadata;

import com.jaldeza.web.api.broker.querying.criteria.DateCriteria;
import com.telmerex.broker.querying.MetadataType;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.TimeUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * The criteria for custom metadata dates between two bounds. Bounds given as text are read with
 * {@link DateCriteria#DATE_FORMAT} unless a date format is given.
 */
public class CustomMetaDateRangeCriteria extends MetadataRangeCriteria {

    private static final String CRITERIA_NAME = "CustomMetaDateRangeCriteria";

    public CustomMetaDateRangeCriteria(String metaFieldName, Date beginRange, Date endRange, boolean rangeIncluded) {
        super(CRITERIA_NAME, MetadataType.DATE, metaFieldName, beginRange, endRange, rangeIncluded);
    }

    public CustomMetaDateRangeCriteria(String metaFieldName, String beginRange, String endRange, boolean rangeIncluded)
            throws CriteriaException {
        // Without a format, DateCriteria.DATE_FORMAT is used for both bounds.
        this(metaFieldName, DateCriteria.DATE_FORMAT, beginRange, endRange, rangeIncluded);
    }

    public CustomMetaDateRangeCriteria(String metaFieldName, String dateFormat, String beginRange, String endRange,
            boolean rangeIncluded) throws CriteriaException {
        // Arguments are evaluated left to right, so beginRange is parsed first; if both are bad,
        // the exception names the begin text.
        this(metaFieldName, parse(beginRange, dateFormat), parse(endRange, dateFormat), rangeIncluded);
    }

    public CustomMetaDateRangeCriteria(String metaFieldName, Date beginRange, Date endRange) {
        this(metaFieldName, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    /**
     * A null key is passed on, which MetadataRangeCriteria takes to mean values under any key.
     */
    public CustomMetaDateRangeCriteria(Date beginRange, Date endRange, boolean rangeIncluded) {
        this(null, beginRange, endRange, rangeIncluded);
    }

    public CustomMetaDateRangeCriteria(String beginRange, String endRange, boolean rangeIncluded) throws CriteriaException {
        this(null, DateCriteria.DATE_FORMAT, beginRange, endRange, rangeIncluded);
    }

    public CustomMetaDateRangeCriteria(Date beginRange, Date endRange) {
        this(null, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    /**
     * Null key, default format, default inclusion; only the two bound texts are supplied.
     */
    public CustomMetaDateRangeCriteria(String beginRange, String endRange) throws CriteriaException {
        this(null, DateCriteria.DATE_FORMAT, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    /**
     * With three Strings the first is read as the date format, not a key; text bounds under a key
     * need the five-argument overload.
     */
    public CustomMetaDateRangeCriteria(String dateFormat, String beginRange, String endRange) throws CriteriaException {
        this(null, dateFormat, beginRange, endRange, DEFAULT_RANGE_INCLUDED);
    }

    /**
     * Wraps the ParseException from TimeUtils in a CriteriaException that carries the text, the
     * format and the original exception as its cause.
     */
    private static Date parse(String date, String dateFormat) throws CriteriaException {
        try {
            return TimeUtils.parseDate(date, dateFormat);
        } catch (ParseException e) {
            throw new CriteriaException("The given date: " + date + " could not be parsed with the given dateFormat: " + dateFormat, e);
        }
    }
}
