/*
 * Comparisons for single-value attribute criteria, chosen by '=', '<' or '>' in a parsed fragment.
 */
package com.telmerex.smarttarget.query.builder;

public enum SingleValueOperator
    implements Operator
{
    EQUALS, 

    LESS_THAN, 

    GREATER_THAN_OR_EQUALS;
}
