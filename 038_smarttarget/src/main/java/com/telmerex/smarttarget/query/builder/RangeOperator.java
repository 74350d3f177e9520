/*
 * Operator for a bounded range, chosen for three-token fragments like 'low<name<high'.
 */
package com.telmerex.smarttarget.query.builder;

public enum RangeOperator implements Operator
{
    BETWEEN;
}
