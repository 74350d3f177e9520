package com.telmerex.broker.querying.criteria;

import java.util.Date;

/**
 * This class represents a partial criteria object that is a Date subtype. You can also specify the date
 * comparison expression. (e.g. EQUAL, LESS_THAN etc.)
 */
public class DateCriteria extends com.jaldeza.web.api.broker.querying.criteria.DateCriteria implements Criteria {

    /**
     * Creates a DateCriteria object with the given field name and date. Will be compared using EQUAL
     *
     * @param fieldName the field name
     * @param date The date that will be used in the criteria query.
     * @throws NullPointerException if fieldname or date is null
     */
    protected DateCriteria(String fieldName, Date date) {
        // All constructors are protected, so instances can come only from subclasses or from
        // classes in this package.
        super(fieldName, date);
    }

    /**
     * Creates a DateCriteria object with the given field name and date. Will be compared using EQUAL
     *
     * @param fieldName the field name
     * @param date The date that will be used in the criteria query.
     * @throws NullPointerException if fieldname or date is null
     * @throws CriteriaException if date string could not be parsed
     */
    protected DateCriteria(String fieldName, String date) throws CriteriaException {
        super(fieldName, date);
    }

    /**
     * Creates a DateCriteria object with the given field name and date. Will be compared using EQUAL
     *
     * @param fieldName the field name
     * @param date The date that will be used in the criteria query.
     * @throws NullPointerException if fieldname or date is null
     * @throws CriteriaException if date string could not be parsed
     */
    protected DateCriteria(String fieldName, String date, String format) throws CriteriaException {
        super(fieldName, date, format);
    }

    /**
     * Creates a DateCriteria object with the given field name and date. Will be compared using the given operator
     *
     * @param fieldName the field name
     * @param date The date that will be used in the criteria query.
     * @throws NullPointerException if fieldname or date is null
     * @throws CriteriaException if date string could not be parsed
     */
    protected DateCriteria(String fieldName, String date, FieldOperator operator) throws CriteriaException {
        // getBrokerFieldOperator is called before super runs, so a null operator throws
        // NullPointerException here, before any date parsing.
        super(fieldName, date, operator.getBrokerFieldOperator());
    }

    /**
     * Creates a DateCriteria object with the given field name and date. Will be compared using the given operator
     *
     * @param fieldName the field name
     * @param date The date that will be used in the criteria query.
     * @throws NullPointerException if fieldname or date is null
     * @throws CriteriaException if date string could not be parsed
     */
    protected DateCriteria(String fieldName, String date, String format, FieldOperator operator) throws CriteriaException {
        // The same null-operator rule applies as in the three-argument form. The operator is
        // mapped to the broker API constant of the same name.
        super(fieldName, date, format, operator.getBrokerFieldOperator());
    }

    /**
     * No string is parsed here, so unlike the String overloads this one declares no
     * CriteriaException. A null operator still throws NullPointerException.
     */
    protected DateCriteria(String fieldName, Date date, FieldOperator operator){
        super(fieldName, date, operator.getBrokerFieldOperator());
    }
}
