/*
 * Ten filter operators covering equality, ordering, substring and regular-expression tests,
 * several with negated forms.
 */
package com.telmerex.smarttarget.analytics.statistics;

public enum StatisticsFilterOperator {
    Equals,
    NotEquals,
    LessThan,
    LessThanOrEquals,
    GreaterThan,
    GreaterThanOrEquals,
    ContainsSubString,
    NotContainsSubString,
    ContainsRegExpMatch,
    NotContainsRegExpMatch
}
