package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Date;

/**
 * This class represents a criteria object that is able to search for Items that are restricted to
 * their initial publish date period.
 */
public class ItemInitialPublishDateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemInitialPublishDateCriteria implements Criteria {

    /**
     * Constructor with EQUAL operator
     *
     * @param initialPublishDate the initial publish date that will be used in the criteria query
     * @throws NullPointerException if initialPublishDate is null
     */
    public ItemInitialPublishDateCriteria(Date initialPublishDate) {
        // The Date overloads involve no string parsing, so they declare no CriteriaException.
        super(initialPublishDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The initialPublishDate parameter should have the format yyyyMMdd
     *
     * @param initialPublishDate the initial publish date that will be used in the criteria query
     * @throws NullPointerException if initialPublishDate is null
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate) throws CriteriaException {
        // No format is passed, so the superclass default applies.
        super(initialPublishDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The initialPublishDate parameter should have the given date format
     *
     * @param initialPublishDate the initial publish date that will be used in the criteria query
     * @throws NullPointerException if initialPublishDate is null
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate, String secondaryDateFormat) throws CriteriaException {
        // secondaryDateFormat is passed straight through as the second superclass argument.
        super(initialPublishDate, secondaryDateFormat);
    }

    /**
     * Constructor with custom operator
     * <br />
     * The initialPublishDate parameter should have the format yyyyMMdd
     *
     * @param initialPublishDate the initial publish date that will be used in the criteria query
     * @throws NullPointerException if initialPublishDate is null
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate, FieldOperator fieldOperator) throws CriteriaException {
        // The operator is resolved before super runs, so a null fieldOperator throws
        // NullPointerException before initialPublishDate is parsed.
        super(initialPublishDate, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * Constructor with custom operator
     * <br />
     * The initialPublishDate parameter should have the given dateFormat
     *
     * @param initialPublishDate the initial publish date that will be used in the criteria query
     * @throws NullPointerException if initialPublishDate is null
     */
    public ItemInitialPublishDateCriteria(String initialPublishDate, String dateFormat, FieldOperator fieldOperator) throws CriteriaException {
        // The same order applies as above: the operator is converted first, then the superclass
        // handles the date string and dateFormat.
        super(initialPublishDate, dateFormat, fieldOperator.getBrokerFieldOperator());
    }

    public ItemInitialPublishDateCriteria(Date initialPublishDate, FieldOperator fieldOperator) {
        // With no string to parse, this form declares no CriteriaException. A null fieldOperator
        // still throws NullPointerException.
        super(initialPublishDate, fieldOperator.getBrokerFieldOperator());
    }

}
