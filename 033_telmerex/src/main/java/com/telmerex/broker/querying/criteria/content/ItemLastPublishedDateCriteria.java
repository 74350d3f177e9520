package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Date;

/**
 * This class represents a criteria object that is able to search for Items that are restricted to
 * their last published date period.
 */
public class ItemLastPublishedDateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemLastPublishedDateCriteria implements Criteria {

    /**
     * Constructor with EQUAL operator
     * <br />
     * The lastPublishedDate parameter should have the format yyyyMMdd
     *
     * @param lastPublishedDate the last published date that will be used in the criteria query
     * @throws NullPointerException if lastPublishedDate is null
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate) throws CriteriaException {
        // No dateFormat or operator is given, so both come from the superclass defaults.
        super(lastPublishedDate);
    }

    /**
     * Constructor with custom operator
     * <br>
     * The lastPublishedDate parameter should have the format yyyyMMdd
     *
     * @param lastPublishedDate the last published date that will be used in the criteria query
     * @throws NullPointerException if lastPublishedDate is null
     * @throws IllegalArgumentException if the fieldOperator is LIKE
     * @throws CriteriaException when the date string format is invalid
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate, FieldOperator fieldOperator) throws CriteriaException {
        // getBrokerFieldOperator is called first, so a null fieldOperator throws
        // NullPointerException before the superclass sees any argument.
        super(lastPublishedDate, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * Constructor with EQUAL operator
     *
     * @param lastPublishedDate the last published date that will be used in the criteria query
     * @throws NullPointerException if lastPublishedDate is null
     */
    public ItemLastPublishedDateCriteria(Date lastPublishedDate) {
        // A Date needs no parsing, so no CriteriaException is declared.
        super(lastPublishedDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The lastPublishedDate parameter should have the given dateFormat
     *
     * @param lastPublishedDate the last published date that will be used in the criteria query
     * @throws NullPointerException if lastPublishedDate is null
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate, String dateFormat) throws CriteriaException {
        // dateFormat replaces the yyyyMMdd default for this instance.
        super(lastPublishedDate, dateFormat);
    }

    /**
     * Constructor with custom operator
     * <br>
     * The lastPublishedDate parameter should have the given dateFormat
     *
     * @param lastPublishedDate the last published date that will be used in the criteria query
     * @throws NullPointerException if lastPublishedDate is null
     * @throws IllegalArgumentException if the fieldOperator is LIKE
     * @throws CriteriaException when the date string format is invalid
     */
    public ItemLastPublishedDateCriteria(String lastPublishedDate, String dateFormat, FieldOperator fieldOperator) throws CriteriaException {
        // The same rule applies: a null fieldOperator fails with NullPointerException in this
        // class, before the superclass can reject LIKE.
        super(lastPublishedDate, dateFormat, fieldOperator.getBrokerFieldOperator());
    }

    public ItemLastPublishedDateCriteria(Date lastPublishedDate, FieldOperator fieldOperator) {
        // This form takes a Date, so it declares no CriteriaException. A null fieldOperator still
        // throws NullPointerException here.
        super(lastPublishedDate, fieldOperator.getBrokerFieldOperator());
    }

}
