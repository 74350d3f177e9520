/*
 * Compares one named attribute against string bounds, keeping low and high with at least one of
 * them non-null, and renders the comparison through toLocation. When low and high are equal the
 * criterion is an equality test; otherwise the bounds that are present select a range or a
 * one-sided test. Each bound written is escaped as well as the attribute name.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

public class SingleValuedCriterion extends NegatableCriterion {

	private static final long serialVersionUID = 1L;
	private String low, high;

	/**
	 * This is the single-value shortcut: low and high both become value and negation is off, so
	 * isEqual is true for any non-null value.
	 */
	public SingleValuedCriterion(String attributeName, String value) {
		this(attributeName, value, value, false);
	}

	public SingleValuedCriterion(String attributeName, String low, String high, boolean negate) {
		super(attributeName, negate);
		if (!isValidAttributeName(attributeName)) {
			throw new IllegalArgumentException("Attribute [" + attributeName +
					"] is not a valid attribute name");
		}
		if ((low == null) && (high == null)) {
			throw new IllegalArgumentException("At least one of the boundary values must be non-null");
		}
		this.low = low;
		this.high = high;
	}

	public void toLocation(final StringBuffer rc) {
		if (isNegate()) {
			rc.append('!');
		}
		// This is checked before the range branch, so low "3" and high "3" render as name, equal,
		// 3 rather than as 3 less-than name less-than 3.
		if (isEqual()) {
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.EQUAL.value());
			UnicodeEncoder.escape(rc, high);
		}
		else if ((low != null) && (high != null)) {
			UnicodeEncoder.escape(rc, low);
			rc.append(Criterion.Operator.LESS_THAN);
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.LESS_THAN);
			UnicodeEncoder.escape(rc, high);
		}
		else if (low != null) {
			// When only low is set, the output is name, greater-than, low; for example, age and
			// 18.
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.GREATER_THAN);
			UnicodeEncoder.escape(rc, low);
		}
		else {
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.LESS_THAN);
			UnicodeEncoder.escape(rc, high);
		}
	}

	public SingleValuedCriterion setGreaterThan(final String greaterThan) {
		// The check is against the current high, so setting low to the value of high turns the
		// criterion into an equality test.
		if ((greaterThan == null) && (high == null)) {
			throw new IllegalArgumentException(
					"low value cannot be set to null when hght is also null");
		}
		low = greaterThan;
		return this;
	}

	public String getGreaterThan() {
		return low;
	}

	public SingleValuedCriterion setLessThan(final String lessThan) {
		if ((low == null) && (lessThan == null)) {
			throw new IllegalArgumentException(
					"high value cannot be set to null when low is also null");
		}
		high = lessThan;
		return this;
	}

	public String getLessThan() {
		return high;
	}

	public SingleValuedCriterion setEqualTo(final String value) {
		if (value == null) {
			throw new IllegalArgumentException("value must not be null");
		}
		low = high = value;
		return this;
	}

	public boolean isEqual() {
		// When low is null the result is false even if high is set.
		return (low != null) && low.equals(high);
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		} else if (!super.equals(o)) {
			return false;
		} else {
			final SingleValuedCriterion that = (SingleValuedCriterion) o;
			if (low == null ? that.low != null : !low.equals(that.low)) {
				return false;
			} else if (high == null ? that.high != null : !high.equals(that.high)) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int hashCode() {
		final int prime = 31;
		int rc = super.hashCode();
		rc = prime * rc + (high == null ? 0 : high.hashCode());
		rc = prime * rc + (low == null ? 0 : low.hashCode());
		return rc;
	}
}
