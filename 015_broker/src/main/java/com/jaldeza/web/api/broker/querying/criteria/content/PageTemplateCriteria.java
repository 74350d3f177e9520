/*
 * Holds one int page template id under the fixed name PageTemplateCriteria. No operator is passed,
 * so toString shows the operator Criteria defaults to.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for the page template id of a page.
 */
public class PageTemplateCriteria extends Criteria {

    private static final String CRITERIA_NAME = "PageTemplateCriteria";

    private final int templateId;

    /**
     * Any int is stored as given, with no check on its range.
     */
    public PageTemplateCriteria(int templateId) {
        super(CRITERIA_NAME);
        this.templateId = templateId;
    }

    public int getTemplateId() {
        return this.templateId;
    }

    @Override
    public String toString() {
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", templateId: " + this.templateId;
    }
}
