/*
 * Ties the DateCriteria constructors to the fixed name ItemLastPublishedDateCriteria, so the last
 * publish date can be a Date or text, optionally with a date format and field operator. Every
 * overload passes its arguments straight on to the DateCriteria constructor with the same
 * parameters. Only text overloads declare CriteriaException.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.DateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Date;

/**
 * The criteria for the last publish date of an item.
 */
public class ItemLastPublishedDateCriteria extends DateCriteria {

    private static final String CRITERIA_NAME = "ItemLastPublishedDateCriteria";

    public ItemLastPublishedDateCriteria(Date lastPublishedDate) {
        super(CRITERIA_NAME, lastPublishedDate);
    }

    /**
     * No format is given here, so DateCriteria alone decides how this text is read.
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate) throws CriteriaException {
        super(CRITERIA_NAME, lastPublishedDate);
    }

    public ItemLastPublishedDateCriteria(String lastPublishedDate, String dateFormat) throws CriteriaException {
        super(CRITERIA_NAME, lastPublishedDate, dateFormat);
    }

    public ItemLastPublishedDateCriteria(String lastPublishedDate, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, lastPublishedDate, operator);
    }

    /**
     * The date format applies to the text and the operator to the comparison.
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate, String dateFormat, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, lastPublishedDate, dateFormat, operator);
    }

    public ItemLastPublishedDateCriteria(Date lastPublishedDate, FieldOperator operator) {
        super(CRITERIA_NAME, lastPublishedDate, operator);
    }
}
