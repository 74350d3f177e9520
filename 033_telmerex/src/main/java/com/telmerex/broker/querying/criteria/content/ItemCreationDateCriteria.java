package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.broker.querying.criteria.FieldOperator;

import java.util.Date;

/**
 * This class represents a criteria object that is able to search Items that are restricted to
 * their creation date period.
 */
public class ItemCreationDateCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.ItemCreationDateCriteria implements Criteria {

    /**
     * Constructor with EQUAL operator
     *
     * @param creationDate the creation date that will be used in the criteria query
     * @throws NullPointerException if creationDate is null
     */
    public ItemCreationDateCriteria(Date creationDate) {
        // The Date overloads skip string parsing, so they declare no checked exception.
        super(creationDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The creationDate parameter should have the format yyyyMMdd
     *
     * @param creationDate the creation date that will be used in the criteria query
     * @throws NullPointerException if creationDate is null
     */
    public ItemCreationDateCriteria(String creationDate) throws CriteriaException {
        super(creationDate);
    }

    /**
     * Constructor with EQUAL operator
     * <br />
     * The creationDate parameter should have the given dateFormat
     *
     * @param creationDate the creation date that will be used in the criteria query
     * @throws NullPointerException if creationDate is null
     */
    public ItemCreationDateCriteria(String creationDate, String dateFormat) throws CriteriaException {
        // dateFormat replaces the default yyyyMMdd pattern for this overload.
        super(creationDate, dateFormat);
    }

    /**
     * Constructor with custom operator
     * <br />
     * The creationDate parameter should have the format yyyyMMdd
     *
     * @param creationDate the creation date that will be used in the criteria query
     * @throws NullPointerException if creationDate is null
     */
    public ItemCreationDateCriteria(String creationDate, FieldOperator fieldOperator) throws CriteriaException {
        // getBrokerFieldOperator runs before super, so a null fieldOperator throws
        // NullPointerException before the date string is parsed.
        super(creationDate, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * Constructor with custom operator
     * <br />
     * The creationDate parameter should have the given dateFormat
     *
     * @param creationDate the creation date that will be used in the criteria query
     * @throws NullPointerException if creationDate is null
     */
    public ItemCreationDateCriteria(String creationDate, String dateFormat, FieldOperator fieldOperator) throws CriteriaException {
        // The same order applies here: the operator is resolved first, then the superclass parses
        // creationDate with dateFormat.
        super(creationDate, dateFormat, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * No parsing takes place, so CriteriaException is not declared. A null fieldOperator still
     * throws NullPointerException.
     */
    public ItemCreationDateCriteria(Date creationDate, FieldOperator fieldOperator) {
        super(creationDate, fieldOperator.getBrokerFieldOperator());
    }

}
