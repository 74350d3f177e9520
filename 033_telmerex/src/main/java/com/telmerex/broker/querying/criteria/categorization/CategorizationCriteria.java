package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search for categories that are filtering on a keyword
 */
public class CategorizationCriteria extends com.jaldeza.web.api.broker.querying.criteria.categorization.CategorizationCriteria implements Criteria {

    /**
     * Constructor with singular keyword
     *
     * @param publicationId Id of publication
     * @param categoryPath Id of category
     * @param keyword The keyword
     */
    public CategorizationCriteria(int publicationId, String categoryPath, String keyword) {
        // publicationId is an int, so it cannot be null. Checks on the other arguments happen
        // outside this class.
        super(publicationId, categoryPath, keyword);
    }

    /**
     * Constructor with plural keyword
     *
     * @param publicationId Id of publication
     * @param categoryPath Id of category
     * @param keywords The keywords
     */
    public CategorizationCriteria(int publicationId, String categoryPath, String[] keywords) {
        // This class does no checking of its own on the keywords array, whether it is null or
        // empty.
        super(publicationId, categoryPath, keywords);
    }

}
