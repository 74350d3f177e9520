package com.telmerex.broker.querying.criteria.categorization;

import com.telmerex.broker.querying.criteria.Criteria;
import com.telmerex.broker.querying.criteria.FieldOperator;

/**
 * This class represents a criteria object that is able to search in categories using the keywords.
 */
public class KeywordCriteria extends com.jaldeza.web.api.broker.querying.criteria.categorization.KeywordCriteria implements Criteria {

    /**
     * Constructor with EQUALS operator, accepting multiple keywords
     *
     * @param taxonomyId  Taxonomy identification item or resolvable identification item
     * @param keywords The keywords to query for
     */
    public KeywordCriteria(String taxonomyId, String[] keywords) {
        // The array form and the single-keyword form mirror each other. Both leave the default
        // operator to the superclass.
        super(taxonomyId, keywords);
    }

    /**
     * Constructor with custom operator
     *
     * @param taxonomyId  Taxonomy identification item or resolvable identification item
     * @param keywords The keywords to query for
     * @param fieldOperator The operator to use
     */
    public KeywordCriteria(String taxonomyId, String[] keywords, FieldOperator fieldOperator) {
        // The operator is converted before super runs, so a null fieldOperator throws
        // NullPointerException before the keywords are used.
        super(taxonomyId, keywords, fieldOperator.getBrokerFieldOperator());
    }

    /**
     * Constructor with EQUALS operator
     *
     * @param taxonomyId  Taxonomy identification item or resolvable identification item
     * @param keyword The keyword to query for
     */
    public KeywordCriteria(String taxonomyId, String keyword) {
        super(taxonomyId, keyword);
    }

    /**
     * Constructor with custom operator
     *
     * @param taxonomyId  Taxonomy identification item or resolvable identification item
     * @param keyword The keyword to query for
     * @param fieldOperator The operator to use
     */
    public KeywordCriteria(String taxonomyId, String keyword, FieldOperator fieldOperator) {
        // The same null-operator rule applies as in the array form above.
        super(taxonomyId, keyword, fieldOperator.getBrokerFieldOperator());
    }

}
