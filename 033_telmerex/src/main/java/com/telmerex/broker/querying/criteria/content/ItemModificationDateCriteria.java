package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Date;

/**
 * This class represents a criteria object that is able to search for Items that are restricted to
 * their modification date period.
 */
public class ItemModificationDateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemModificationDateCriteria implements Criteria {

    /**
     * Constructor with EQUAL operator
     *
     * @param modificationDate the modification date that will be used in the criteria query
     * @throws NullPointerException if modification date is null
     */
    public ItemModificationDateCriteria(Date modificationDate) {
        // The Date overloads skip string parsing, so they declare no CriteriaException.
        super(modificationDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The modificationDate parameter should have the format yyyyMMdd
     *
     * @param modificationDate the modification date that will be used in the criteria query
     * @throws NullPointerException if modification date is null
     */
    public ItemModificationDateCriteria(String modificationDate) throws CriteriaException {
        // No format is passed, so the superclass default pattern applies.
        super(modificationDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The modificationDate parameter should have the given dateFormat
     *
     * @param modificationDate the modification date that will be used in the criteria query
     * @throws NullPointerException if modification date is null
     */
    public ItemModificationDateCriteria(String modificationDate, String dateFormat) throws CriteriaException {
        // dateFormat is passed through unchanged, and the superclass parses modificationDate with
        // it.
        super(modificationDate, dateFormat);
    }

    /**
     * Constructor with custom operator
     * <br />
     * The modificationDate parameter should have the format yyyyMMdd
     *
     * @param modificationDate the modification date that will be used in the criteria query
     * @throws NullPointerException if modification date is null
     */
    public ItemModificationDateCriteria(String modificationDate, FieldOperator fieldOperator) throws CriteriaException {
        // The operator is resolved before super runs, so a null fieldOperator throws
        // NullPointerException before modificationDate is parsed.
        super(modificationDate, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * Constructor with custom operator
     * <br />
     * The modificationDate parameter should have the given dateFormat
     *
     * @param modificationDate the modification date that will be used in the criteria query
     * @throws NullPointerException if modification date is null
     */
    public ItemModificationDateCriteria(String modificationDate, String dateFormat, FieldOperator fieldOperator) throws CriteriaException {
        // The same order applies here: the operator is converted first, then the superclass parses
        // the string with dateFormat.
        super(modificationDate, dateFormat, fieldOperator.getBrokerFieldOperator());
    }

    public ItemModificationDateCriteria(Date modificationDate, FieldOperator fieldOperator) {
        // A null fieldOperator throws NullPointerException here too. There is no parsing, so no
        // CriteriaException is declared.
        super(modificationDate, fieldOperator.getBrokerFieldOperator());
    }

}
