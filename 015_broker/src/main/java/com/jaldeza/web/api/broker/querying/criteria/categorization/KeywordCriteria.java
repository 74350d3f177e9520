package com.jaldeza.web.api.broker.querying.criteria.categorization;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;
import com.jaldeza.web.api.broker.querying.criteria.FieldOperator;

import java.util.Arrays;
import java.util.List;

/**
 * The criteria for items classified with any of the given keywords, in the given category or, when
 * it is null, in any category.
 */
public class KeywordCriteria extends Criteria {

    private static final String CRITERIA_NAME = "KeywordCriteria";

    private final String categoryName;
    private final List<String> keywords;

    public KeywordCriteria(String categoryName, String[] keywords) {
        super(CRITERIA_NAME);
        this.categoryName = categoryName;
        this.keywords = Arrays.asList(keywords);
    }

    public KeywordCriteria(String categoryName, String[] keywords, FieldOperator operator) {
        super(CRITERIA_NAME, operator);
        this.categoryName = categoryName;
        this.keywords = Arrays.asList(keywords);
    }

    public KeywordCriteria(String categoryName, String keyword) {
        this(categoryName, new String[] {keyword});
    }

    public KeywordCriteria(String categoryName, String keyword, FieldOperator operator) {
        this(categoryName, new String[] {keyword}, operator);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", categoryName: " + categoryName + ", keywords: " + keywords;
    }

    @Override
    protected boolean isLikeOperatorApplicable() {
        return true;
    }

    /**
     * An item has several keyword rows, so under AND each keyword criteria keeps its own join.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}
