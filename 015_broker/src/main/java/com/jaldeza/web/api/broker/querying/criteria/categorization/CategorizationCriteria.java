package com.jaldeza.web.api.broker.querying.criteria.categorization;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

import java.util.Arrays;
import java.util.List;

/**
 * The criteria for items classified with every one of the given keywords of a category in a
 * publication.
 */
public class CategorizationCriteria extends Criteria {

    private static final String CRITERIA_NAME = "CategorizationCriteria";

    private final int publicationId;
    private final String category;
    private final List<String> keywords;

    public CategorizationCriteria(int publicationId, String category, String keyword) {
        this(publicationId, category, new String[] {keyword});
    }

    public CategorizationCriteria(int publicationId, String category, String[] keywords) {
        super(CRITERIA_NAME);
        this.publicationId = publicationId;
        this.category = category;
        this.keywords = Arrays.asList(keywords);
    }

    public int getPublicationId() {
        return publicationId;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    @Override
    public String toString() {
        return super.toString() + ", publicationId: " + publicationId + ", category: " + category + ", keywords: " + keywords;
    }

    /**
     * Each categorization criteria keeps its own keyword joins, under AND and OR alike.
     */
    @Override
    public String getSignature() {
        return toString();
    }
}
