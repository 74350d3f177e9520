package com.telmerex.smarttarget.query.builder;

/**
 * Location Operators (the operators use in a LocationCriteria)
 *
 * CONTAINS: true if location is contained within URL
 */
public enum LocationOperator implements Operator {
	/**
	 * Parsed from "contains". AttributeCriteria rejects it during validation.
	 */
	CONTAINS
}
