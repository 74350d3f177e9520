package com.jaldeza.web.api.broker.querying.criteria;

/**
 * The comparison between a field and a value, with its query text.
 */
public enum FieldOperator {

    EQUAL("="),
    GREATER_THAN(">"),
    LESS_THAN("<"),
    GREATER_OR_EQUAL_THAN(">="),
    LESS_OR_EQUAL_THAN("<="),
    LIKE(" like "),
    NOT_EQUAL("<>");

    private final String operator;

    FieldOperator(String operator) {
        this.operator = operator;
    }

    public String getOperatorAsString() {
        return operator;
    }
}
