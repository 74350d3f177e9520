/*
 * Ties the DateCriteria constructors to the fixed name ItemInitialPublishDateCriteria, accepting
 * the date either as a Date or as text, with an optional date format and field operator. Each
 * overload forwards unchanged to the DateCriteria constructor of the same shape. The text
 * overloads can throw CriteriaException; the Date overloads cannot.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.DateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Date;

/**
 * The criteria for the initial publish date of an item.
 */
public class ItemInitialPublishDateCriteria extends DateCriteria {

    private static final String CRITERIA_NAME = "ItemInitialPublishDateCriteria";

    public ItemInitialPublishDateCriteria(Date initialPublishDate) {
        super(CRITERIA_NAME, initialPublishDate);
    }

    /**
     * Text without a format; the format used for reading is the one DateCriteria picks.
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate) throws CriteriaException {
        super(CRITERIA_NAME, initialPublishDate);
    }

    public ItemInitialPublishDateCriteria(String initialPublishDate, String dateFormat) throws CriteriaException {
        super(CRITERIA_NAME, initialPublishDate, dateFormat);
    }

    public ItemInitialPublishDateCriteria(String initialPublishDate, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, initialPublishDate, operator);
    }

    /**
     * Both a format and an operator: the text is read with dateFormat and compared using operator.
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate, String dateFormat, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, initialPublishDate, dateFormat, operator);
    }

    /**
     * Date form with an operator; it declares no CriteriaException.
     */
    public ItemInitialPublishDateCriteria(Date initialPublishDate, FieldOperator operator) {
        super(CRITERIA_NAME, initialPublishDate, operator);
    }
}
