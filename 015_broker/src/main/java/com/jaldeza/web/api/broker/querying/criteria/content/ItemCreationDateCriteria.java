/*
 * Ties the DateCriteria constructors to the fixed name ItemCreationDateCriteria, so a creation
 * date can be given as a Date or as text, optionally with a date format and a field operator. Each
 * constructor forwards its arguments unchanged to the matching DateCriteria constructor. Only the
 * forms taking text declare CriteriaException.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.DateCriteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;
import com.telmerex.broker.querying.criteria.CriteriaException;

import java.util.Date;

/**
 * The criteria for the creation date of an item.
 */
public class ItemCreationDateCriteria extends DateCriteria {

    private static final String CRITERIA_NAME = "ItemCreationDateCriteria";

    public ItemCreationDateCriteria(Date creationDate) {
        super(CRITERIA_NAME, creationDate);
    }

    /**
     * With no format argument, how the text is read is decided entirely by DateCriteria.
     */
    public ItemCreationDateCriteria(String creationDate) throws CriteriaException {
        super(CRITERIA_NAME, creationDate);
    }

    public ItemCreationDateCriteria(String creationDate, String dateFormat) throws CriteriaException {
        super(CRITERIA_NAME, creationDate, dateFormat);
    }

    /**
     * Gives an operator without a format, so the text is read as the single-argument text form
     * reads it.
     */
    public ItemCreationDateCriteria(String creationDate, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, creationDate, operator);
    }

    public ItemCreationDateCriteria(String creationDate, String dateFormat, FieldOperator operator) throws CriteriaException {
        super(CRITERIA_NAME, creationDate, dateFormat, operator);
    }

    /**
     * Takes a Date, so it declares no CriteriaException.
     */
    public ItemCreationDateCriteria(Date creationDate, FieldOperator operator) {
        super(CRITERIA_NAME, creationDate, operator);
    }
}
