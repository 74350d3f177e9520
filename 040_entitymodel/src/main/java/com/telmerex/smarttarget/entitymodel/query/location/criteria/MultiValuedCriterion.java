/*
 * Compares one attribute against value sets instead of single strings, using lowSet and highSet
 * the way the single-valued form uses its low and high bounds. toLocation writes the escaped
 * attribute name and renders each set through ValueSet.toStringBuffer. It chooses equality, a
 * two-sided range or a one-sided test from which sets are present. The constructor and setters
 * keep at least one set non-null, and equals and hashCode add both sets to the inherited name and
 * negation.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

public class MultiValuedCriterion extends NegatableCriterion
{
	private static final long serialVersionUID = 1L;

	private ValueSet lowSet, highSet;

	public MultiValuedCriterion(String attributeName, ValueSet lowSet, ValueSet highSet, boolean negate)
	{
		super(attributeName, negate);

		if (!isValidAttributeName(attributeName))
		{
			throw new IllegalArgumentException("Attribute [" + attributeName
				+ "] is not a valid attribute name");
		}
		if (lowSet == null && highSet == null)
		{
			throw new IllegalArgumentException("lowSet and highSet must not both be null");
		}

		this.lowSet = lowSet;
		this.highSet = highSet;
	}

	public void toLocation(final StringBuffer rc)
	{
		if (isNegate())
		{
			rc.append(NegatableCriterion.NEGATION);
		}
		// Equality relies on ValueSet.equals, so two sets holding the same single value count as
		// equal even when their aggregation types differ; the criterion then renders as name,
		// equal operator, lowSet.
		if (isEqual())
		{
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.EQUAL);
			lowSet.toStringBuffer(rc);
		}
		else if (lowSet != null && highSet != null)
		{
			// Both sets are present but differ: lowSet, less-than, name, less-than, highSet.
			lowSet.toStringBuffer(rc);
			rc.append(Criterion.Operator.LESS_THAN);
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.LESS_THAN);
			highSet.toStringBuffer(rc);
		}
		else if (lowSet != null)
		{
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.GREATER_THAN);
			lowSet.toStringBuffer(rc);
		}
		else
		{
			UnicodeEncoder.escape(rc, getAttributeName());
			rc.append(Criterion.Operator.LESS_THAN);
			highSet.toStringBuffer(rc);
		}
	}

	public MultiValuedCriterion setGreaterThan(final ValueSet greaterThan)
	{
		// The check is against the current highSet, so clearing lowSet is allowed only while
		// highSet is set.
		if (greaterThan == null && highSet == null)
		{
			throw new IllegalArgumentException("lowSet value cannot be set to null when highSet is also null");
		}
		lowSet = greaterThan;
		return this;
	}

	public ValueSet getGreaterThan()
	{
		return lowSet;
	}

	public MultiValuedCriterion setLessThan(final ValueSet lessThan)
	{
		if (lowSet == null && lessThan == null)
		{
			throw new IllegalArgumentException("highSet value cannot be set to null when lowSet is also null");
		}
		highSet = lessThan;
		return this;
	}

	public ValueSet getLessThan()
	{
		return highSet;
	}

	public MultiValuedCriterion setEqualTo(final ValueSet value)
	{
		if (value == null)
		{
			throw new IllegalArgumentException("valueSet must not be null");
		}
		// Assigns the same instance to both bounds, so isEqual holds, and later changes made
		// through that ValueSet affect both bounds.
		lowSet = highSet = value;
		return this;
	}

	public boolean isEqual()
	{
		return lowSet != null && lowSet.equals(highSet);
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!super.equals(o)) return false;

		final MultiValuedCriterion that = (MultiValuedCriterion) o;

		if (lowSet == null ? that.lowSet != null : !lowSet.equals(that.lowSet))
			return false;
		if (highSet == null ? that.highSet != null : !highSet.equals(that.highSet))
			return false;

		return true;
	}

	public int hashCode()
	{
		final int prime = 31;
		int rc = super.hashCode();
		rc = prime * rc + (highSet == null ? 0 : highSet.hashCode());
		rc = prime * rc + (lowSet == null ? 0 : lowSet.hashCode());
		return rc;
	}
}
