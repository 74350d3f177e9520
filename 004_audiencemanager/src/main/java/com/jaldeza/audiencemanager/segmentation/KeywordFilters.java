/*
 * A list of keyword filters, plus the operator that combines them. The operator is a separate
 * field and is not part of the list contents.
 */
package com.jaldeza.audiencemanager.segmentation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Represents a collection of keyword filters.
 */
public class KeywordFilters extends ArrayList<KeywordFilter> {

    /**
     * The operator starts null and stays null until setKeywordsOperator is called.
     */
    private KeywordsOperator keywordsOperator;

    public KeywordFilters() {
        super();
    }

    public KeywordFilters(List<KeywordFilter> keywordFilters) {
        super(keywordFilters);
    }

    public KeywordsOperator getKeywordsOperator() {
        return keywordsOperator;
    }

    public void setKeywordsOperator(KeywordsOperator keywordsOperator) {
        this.keywordsOperator = keywordsOperator;
    }

    /**
     * The list copy constructor copies only the elements, so the operator has to be set on the
     * result explicitly. Each element is also cloned, so the two lists share no KeywordFilter
     * objects.
     */
    public KeywordFilters cloneFilters() {
        KeywordFilters result = new KeywordFilters(this.stream().map(KeywordFilter::cloneFilter).collect(Collectors.toList()));
        result.setKeywordsOperator(this.getKeywordsOperator());
        return result;
    }
}
