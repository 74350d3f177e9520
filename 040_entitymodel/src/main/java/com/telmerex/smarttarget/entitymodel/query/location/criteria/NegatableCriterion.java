package com.telmerex.smarttarget.entitymodel.query.location.criteria;

/**
 * Base class for criteria whose result can be inverted. When negated, subclasses prefix the
 * rendered location with NEGATION.
 */
public abstract class NegatableCriterion extends Criterion
{
	public static final char NEGATION = '!';
	private static final long serialVersionUID = 1L;

	private boolean negate;

	protected NegatableCriterion(final String attributeName,
			final boolean negate)
	{
		super(attributeName);
		this.negate = negate;
	}

	protected boolean isValidAttributeName(final String name)
	{
		return CriterionFactory.isValidAttributeName(name);
	}

	/**
	 * Checks whether this criterion is negated.
	 *
	 * @return A boolean flag that if set to true will negate the evaluation
	 *         result for this criterion.
	 */
	public boolean isNegate()
	{
		return negate;
	}

	/**
	 * Sets whether this criterion's evaluation result should be negated or not.
	 *
	 * @param negate A boolean flag that if set to true will negate the
	 *               evaluation result for this criterion.
	 */
	public NegatableCriterion setNegate(final boolean negate)
	{
		this.negate = negate;
		return this;
	}

	public boolean equals(Object o) {
		// The && short-circuits, so the cast runs only after super.equals has held.
		return super.equals(o) && negate == ((NegatableCriterion)o).negate;
	}

	public int hashCode() {
		// Boolean hash codes differ for true and false, so criteria that differ only in negation
		// usually hash differently.
		return super.hashCode() ^ Boolean.valueOf(negate).hashCode();
	}
}
