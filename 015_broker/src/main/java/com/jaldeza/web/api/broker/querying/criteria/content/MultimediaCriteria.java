/*
 * Holds a boolean flag under the fixed name MultimediaCriteria, selecting multimedia components
 * when true and others when false. The criteria uses the default operator of Criteria.
 */
package com.jaldeza.web.api.broker.querying.criteria.content;

import com.jaldeza.web.api.broker.querying.criteria.Criteria;

/**
 * The criteria for whether a component is a multimedia component.
 */
public class MultimediaCriteria extends Criteria {

    private static final String CRITERIA_NAME = "MultimediaCriteria";

    private final boolean multimedia;

    public MultimediaCriteria(boolean multimedia) {
        super(CRITERIA_NAME);
        this.multimedia = multimedia;
    }

    public boolean isMultimedia() {
        return this.multimedia;
    }

    @Override
    public String toString() {
        // The flag prints as "true" or "false".
        return super.toString() + ", operator: " + getFieldOperatorAsString() + ", multimedia: " + this.multimedia;
    }
}
