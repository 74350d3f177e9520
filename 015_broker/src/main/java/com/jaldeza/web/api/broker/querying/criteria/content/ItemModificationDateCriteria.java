/*
 * Ties the DateCriteria constructors to the fixed name ItemModificationDateCriteria, taking the
 * modification date as a Date or as text, with an optional format and operator. Each overload
 * passes its arguments straight to DateCriteria. Overloads taking text declare CriteriaException,
 * and those taking a Date do not.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.DateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Date;

/**
 * The criteria for the modification date of an item.
 */
public class ItemModificationDateCriteria extends DateCriteria {

    private static final String CRITERIA_NAME = "ItemModificationDateCriteria";

    public ItemModificationDateCriteria(Date modificationDate) {
        super(CRITERIA_NAME, modificationDate);
    }

    /**
     * Text with no format: reading is left to DateCriteria.
     */
    public ItemModificationDateCriteria(String modificationDate) throws CriteriaException {
        super(CRITERIA_NAME, modificationDate);
    }

    public ItemModificationDateCriteria(String modificationDate, String dateFormat) throws CriteriaException {
        super(CRITERIA_NAME, modificationDate, dateFormat);
    }

    /**
     * Operator but no format; the text is read as the single-argument text overload reads it.
     */
    public ItemModificationDateCriteria(String modificationDate, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, modificationDate, operator);
    }

    public ItemModificationDateCriteria(String modificationDate, String dateFormat, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, modificationDate, dateFormat, operator);
    }

    public ItemModificationDateCriteria(Date modificationDate, FieldOperator operator) {
        super(CRITERIA_NAME, modificationDate, operator);
    }
}
