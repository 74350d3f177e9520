package com.jaldeza.web.api.broker.querying.criteria;

import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.util.TimeUtils;

import java.text.ParseException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract criteria class for various date criteria.
 *
 */
public abstract class DateCriteria extends Criteria {
    private static final Logger LOG = LoggerFactory.getLogger(DateCriteria.class);
    /**
     * Null only when a Date constructor receives null. The string constructors either set it or
     * throw.
     */
    private Date convertedDate;

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * This is the same layout as DATE_FORMAT in Oracle syntax: HH24 for HH and FF3 for three
     * fractional digits. The ? is the bound date string.
     */
    public static final String ORACLE_DATE_CONVERSION_STRING = "to_timestamp(?, 'YYYY-MM-DD HH24:MI:SS.FF3')";
    /**
     * Used as a fallback only by the constructors that also take an operator.
     */
    private static final String BACKWARDS_COMPATIBLE_DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Creates a new instance of DateCriteria for the given date, with default {@link
     * FieldOperator#EQUAL}
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param date the date {@link Date}
     */
    protected DateCriteria(String criteriaName, Date date) {
        super(criteriaName);
        this.convertedDate = date;
    }

    /**
     * Creates a new instance of DateCriteria representing a date in a valid format
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param stringDate the String representation of the date in the following format: {@code DATE_FORMAT} ("yyyy-MM-dd
     * HH:mm:ss.SSS")
     *
     * @throws CriteriaException when the date is not in the required format
     */
    protected DateCriteria(String criteriaName, String stringDate) throws CriteriaException {
        // This path has no dd/MM/yyyy fallback. A string in any other layout throws.
        this(criteriaName, stringDate, DATE_FORMAT);
    }

    /**
     * Creates a new instance of DateCriteria representing a date in a valid format
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param stringDate the String representation of the date in the given date format
     * @param dateFormat the date format to be used for parsing
     *
     * @throws CriteriaException when the date is not in the required format
     */
    protected DateCriteria(String criteriaName, String stringDate, String dateFormat) throws CriteriaException {
        super(criteriaName);
        try {
            // Fails straight away on a mismatch, with no fallback format.
            convertedDate = TimeUtils.parseDate(stringDate, dateFormat);
        } catch (ParseException e) {
            throw new CriteriaException(
                    "The given date: " + stringDate + " could not be parsed with the given dateFormat: " + dateFormat,
                    e);
        }
    }

    /**
     * Creates a new instance of DateCriteria representing a date in a valid format
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param stringDate the String representation of the date in the following format: "yyyy-MM-dd HH:mm:ss.SSS"
     * @param operator the operator to be associated with this criteria, {@link FieldOperator}
     *
     * @throws CriteriaException when the date is not in the required format
     */
    protected DateCriteria(String criteriaName, String stringDate, FieldOperator operator) throws CriteriaException {
        this(criteriaName, stringDate, DATE_FORMAT, operator);
    }

    /**
     * Creates a new instance of DateCriteria representing a date in a valid format, falling back to
     * "dd/MM/yyyy" when the given date format does not match
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param stringDate the String representation of the date in the given date format
     * @param dateFormat the date format to be used for parsing
     * @param operator the operator to be associated with this criteria, {@link FieldOperator}
     *
     * @throws CriteriaException when the date is not in the required format
     */
    protected DateCriteria(String criteriaName, String stringDate, String dateFormat, FieldOperator operator)
            throws CriteriaException {
        // The operator is fixed before parsing, and super has already turned LIKE into EQUAL where
        // it does not apply.
        super(criteriaName, operator);
        try {
            convertedDate = TimeUtils.parseDate(stringDate, dateFormat);
        } catch (ParseException e) {
            try {
                // Second attempt with dd/MM/yyyy, whatever dateFormat was. A string that misses
                // the primary format but matches this one is accepted without any notice.
                convertedDate = TimeUtils.parseDate(stringDate, BACKWARDS_COMPATIBLE_DATE_FORMAT);
            } catch (ParseException ex) {
                // The log names both patterns, but the thrown exception wraps the first failure,
                // e, not ex.
                LOG.info(ex.getMessage() + ", could not be parsed with '" + dateFormat + "' nor with '"
                        + BACKWARDS_COMPATIBLE_DATE_FORMAT + "'.");
                throw new CriteriaException(
                        "The given date: " + stringDate + " could not be parsed with the given dateFormat: " + dateFormat,
                        e);
            }

        }
    }

    /**
     * Creates a new instance of DateCriteria for the given date and operator
     *
     * @param criteriaName the name of the criteria (how it is referred by the Broker DB)
     * @param date the date {@link Date}
     * @param operator the operator to be associated with this criteria, {@link FieldOperator}
     */
    protected DateCriteria(String criteriaName, Date date, FieldOperator operator) {
        super(criteriaName, operator);
        this.convertedDate = date;
    }

    public Date getConvertedDate() {
        return convertedDate;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + this.getFieldOperatorAsString() + ", stringDate: " + convertedDate
                .toString();
    }
}
