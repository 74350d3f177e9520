package com.telmerex.smarttarget.query.builder;

/**
 * Multi-Value Operators (the operators use with a Multi Valued Attribute Criteria)
 *
 * ANY - ANY of the values can match
 * ALL_EXCLUSIVE - ALL of the values MUST match, no more no less
 * ANY_EXCLUSIVE - ANY of the values can match, not more, not less
 * ALL - ALL of the values MUST match, but there can be others
 */
public enum MultiValueOperator implements Operator {
    /**
     * AttributeCriteria renders ALL and ANY with ">", ANY_EXCLUSIVE with "<", and ALL_EXCLUSIVE
     * with "=".
     */
    ALL,
    ALL_EXCLUSIVE,
    ANY,
    ANY_EXCLUSIVE
}
