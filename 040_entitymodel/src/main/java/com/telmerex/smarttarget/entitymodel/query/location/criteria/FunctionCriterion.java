/*
 * Represents a bounded test on the result of a named function call with string parameters, and
 * renders it as text through toLocation. The constructor and the three setters keep at least one
 * of the low and high bounds non-null. toLocation picks its form from which bounds are set:
 * equality when both are equal, a two-sided range, or a single greater-than or less-than test.
 * renderCall writes the escaped function name and its escaped parameters, and every branch uses
 * it. equals and hashCode combine the inherited name and negation with both bounds and the
 * parameter list.
 */
package com.telmerex.smarttarget.entitymodel.query.location.criteria;

import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionCriterion extends NegatableCriterion {

	private static final long serialVersionUID = 1L;
	/**
	 * Parameters are kept in insertion order, and that order matters both to the rendered call and
	 * to equals.
	 */
	private final List parameters = new ArrayList();
	private String low, high;

	public FunctionCriterion(
			String functionName,
			String[] parameters,
			String low,
			String high,
			boolean negate)
	{
		super(functionName, negate);

		if (!isValidAttributeName(functionName))
		{
			throw new IllegalArgumentException("Name [" + functionName +
					"] is not a valid function name");
		}

		// Both bounds null would leave toLocation with no value to compare against, so it is
		// refused here, as in the setters.
		if ((low == null) && (high == null))
		{
			throw new IllegalArgumentException(
					"At least one of the boundary values must be non-null");
		}

		this.low = low;
		this.high = high;

		if (parameters != null)
		{
			for (int i = 0; i < parameters.length; i++)
			{
				addParameter(parameters[i]);
			}
		}
	}

	public void toLocation(final StringBuffer rc)
	{
		// Negation is written as a leading '!' ahead of the whole comparison.
		if (isNegate())
		{
			rc.append('!');
		}

		// Equality is tested first, so low "5" and high "5" render as the call, the equal operator
		// and 5, not as a range.
		if (isEqual())
		{
			renderCall(rc).append(Criterion.Operator.EQUAL).append(low);
		}
		else if ((low != null) && (high != null))
		{
			// The bounds are appended as given; only the function name and the parameters go
			// through UnicodeEncoder.
			rc.append(low);
			rc.append(Criterion.Operator.LESS_THAN);
			renderCall(rc);
			rc.append(Criterion.Operator.LESS_THAN);
			rc.append(high);
		}
		else if (low != null)
		{
			renderCall(rc).append(Criterion.Operator.GREATER_THAN).append(low);
		}
		else
		{
			renderCall(rc).append(Criterion.Operator.LESS_THAN).append(high);
		}
	}

	protected StringBuffer renderCall(final StringBuffer rc)
	{
		UnicodeEncoder.escape(rc, getAttributeName()).append('(');
		for (final Iterator i = parameters.iterator(); i.hasNext();)
		{
			UnicodeEncoder.escape(rc, i.next().toString());
			// A separator is written only between parameters, so ["a","b"] gives name(a,b) and no
			// parameters give name().
			rc.append(i.hasNext() ? "," : "");
		}
		return rc.append(')');
	}

	public FunctionCriterion addParameter(final String value)
	{
		if (value == null)
		{
			throw new IllegalArgumentException(
					"A function parameter cannot be null");
		}
		parameters.add(value);
		return this;
	}

	public List getParameters()
	{
		// Returns the live list itself rather than a copy, so changes made through it show up in
		// toLocation, equals and hashCode.
		return parameters;
	}

	public FunctionCriterion setGreaterThan(final String greaterThan)
	{
		if ((greaterThan == null) && (high == null))
		{
			throw new IllegalArgumentException(
					"low value cannot be set to null when hght is also null");
		}
		low = greaterThan;
		return this;
	}

	public String getGreaterThan()
	{
		return low;
	}

	public FunctionCriterion setLessThan(final String lessThan)
	{
		if ((low == null) && (lessThan == null))
		{
			throw new IllegalArgumentException(
					"high value cannot be set to null when low is also null");
		}
		high = lessThan;
		return this;
	}

	public String getLessThan()
	{
		return high;
	}

	public FunctionCriterion setEqualTo(final String value)
	{
		if (value == null)
		{
			throw new IllegalArgumentException("value must not be null");
		}
		// Setting both bounds to the same value is exactly what isEqual detects.
		low = high = value;
		return this;
	}

	public boolean isEqual()
	{
		return (low != null) && low.equals(high);
	}

	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!super.equals(o)) return false;

		final FunctionCriterion that = (FunctionCriterion) o;

		if (low == null ? that.low != null : !low.equals(that.low))
			return false;
		if (high == null ? that.high != null : !high.equals(that.high))
			return false;
		if (!parameters.equals(that.parameters)) return false;

		return true;
	}

	public int hashCode()
	{
		final int prime = 31;
		int rc = super.hashCode();
		rc = prime * rc + (high == null ? 0 : high.hashCode());
		rc = prime * rc + (low == null ? 0 : low.hashCode());
		rc = prime * rc + parameters.hashCode();
		return rc;
	}
}
