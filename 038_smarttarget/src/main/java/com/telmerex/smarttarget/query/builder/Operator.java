package com.telmerex.smarttarget.query.builder;

/**
 * Base of all operators. Do not implement directly, implement one of the sub-Operator instead.
 *
 * Operators can be single-value operators (equals, less than, greater than), Multi-value operators (all, any, all_exclusive, any_exclusive), range operators (between), location operators (contains)
 */
public interface Operator {
}
