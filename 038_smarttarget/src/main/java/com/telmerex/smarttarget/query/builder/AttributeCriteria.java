package com.telmerex.smarttarget.query.builder;

import com.telmerex.smarttarget.SmartTargetException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Renders one attribute test as a location path segment. 'negate' only adds a leading "!" and is
 * left out of equals and hashCode.
 */
public final class AttributeCriteria implements LocationCriteria {

	private String name;
	private List<String> values = new ArrayList<String>();
	private String lowerBoundValue;
	private String upperBoundValue;
	private Operator operator;
	private boolean negate;

	private static final String VALUE_TEMPLATE = "/%s%s%s%s";
	private static final String MULTI_VALUE_TEMPLATE = "/%s%s%s{%s}";
	private static final String RANGE_VALUE_TEMPLATE = "/%s%s<%s<%s";
	private static final String NEGATE_CHARACTER = "!";

	/**
	 * Attribute criteria withe multiple values with MultiValueOperator.
	 *
	 * @param name - name of the attribute
	 * @param values - list of values
	 * @param operator - Multivalue operator
	 * @param negate - negate the operation
	 */
	public AttributeCriteria(String name, List<String> values, MultiValueOperator operator, boolean negate)
			throws SmartTargetException {

		this.name = name;
		this.operator = operator;
		this.negate = negate;

		// Validation runs before escaping, so a null or empty list is rejected here rather than
		// failing in the loop below.
		validateAtrributeCriteria(name, operator, values);

		for (String value : values) {
			this.values.add(UnicodeEncoder.escape(value));
		}
	}

	/**
	 * Attribute criteria with one single value only with SingleValueOperator.
	 *
	 * @param name - name of the attribute
	 * @param value - single value to compare on
	 * @param operator - SingleValueOperator
	 * @param negate - negate the operation
	 */
	public AttributeCriteria(String name, String value, SingleValueOperator operator, boolean negate)
			throws SmartTargetException {

		this.name = name;
		// Convert to List
		this.values = new ArrayList<String>();
		// The list always holds exactly one value here, so the single-value size check in
		// validation can never trip.
		this.values.add(UnicodeEncoder.escape(value));
		this.operator = operator;
		this.negate = negate;

		validateAtrributeCriteria(name, operator, values);
	}

	/**
	 * Attribute criteria where the attribute value lies within a range
	 *
	 * @param name - Name of the attribute
	 * @param lowerBound - lower bound of the range
	 * @param upperBound - upper bound of the range
	 * @param operator - RangeOperator
	 * @param negate - negate the operation
	 */
	public AttributeCriteria(String name, String lowerBound, String upperBound, RangeOperator operator, boolean negate)
			throws SmartTargetException {

		this.name = name;
		// The bounds are stored escaped, while validation below sees the raw values, and 'values'
		// stays empty.
		this.lowerBoundValue = UnicodeEncoder.escape(lowerBound);
		this.upperBoundValue = UnicodeEncoder.escape(upperBound);
		this.operator = operator;
		this.negate = negate;

		List<String> values = Arrays.asList(lowerBound, upperBound);
		validateAtrributeCriteria(name, operator, values);
	}

	/**
	 * Generic form used when the operator is only known at runtime, for example from
	 * parseOperator.
	 */
	public AttributeCriteria(String name, List<String> values,
			Operator operator, boolean not) throws SmartTargetException {
		this.name = name;
		this.operator = operator;
		negate = not;

		validateAtrributeCriteria(name, operator, values);

		// Validation has already ensured BETWEEN has exactly two values. They become the bounds,
		// escaped, and 'values' is left empty.
		if( operator == RangeOperator.BETWEEN ) {			// Range criterion
			this.values.clear();
			lowerBoundValue = UnicodeEncoder.escape(values.get(0));
			upperBoundValue = UnicodeEncoder.escape(values.get(1));
		}
		else {
			for (String value : values) {
				this.values.add(UnicodeEncoder.escape(value));
			}

		}
	}

	/**
	 * Checks run in this order: a non-empty name, at least one value, at most one value for a
	 * single-value operator, exactly two for BETWEEN, and no LocationOperator.
	 */
	private void validateAtrributeCriteria(String name, Operator operator, List<String> values) throws SmartTargetException {

		if( StringUtils.isEmpty(name) ) {
			throw new SmartTargetException("Unable to create AttributeCriteria, the name of the Attribute was not specified");
		}

		if ((values == null) || (values.size() == 0)) {
			throw new SmartTargetException("Unable to create AttributeCriteria, no values were specified.");
		}

		if ((operator instanceof SingleValueOperator) && (values.size() > 1)) {
			throw new SmartTargetException(String.format("Unable to create AttributeCriteria. " +
					"More than one value was provided for 'single value' operator : '%s'.", operator.toString()));
		}

		if (operator == RangeOperator.BETWEEN) {
			if (values.size() != 2) {
				throw new SmartTargetException(String.format(
						"Unable to create AttributeCriteria. " +
								"The 'Between' operator only supports 2 values, encountered %s value(s).",
								values.size()));
			}
		}

		if (operator instanceof LocationOperator) {
			throw new SmartTargetException("Using Location operator isn't supported for AttributeCriteria.");
		}
	}

	/**
	 * 'universe' is not used. The result is null only for an operator outside the three kinds that
	 * validation allows.
	 */
	public String getLocation(String universe) {
		if (operator instanceof SingleValueOperator) {
			return getSingleValueLocation();
		} else if (operator instanceof MultiValueOperator) {
			return getMultiValueLocation();
		} else if (operator instanceof RangeOperator) {
			return getRangeValueLocation();
		}
		return null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AttributeCriteria that = (AttributeCriteria) o;

		if (lowerBoundValue != null ? !lowerBoundValue.equals(that.lowerBoundValue) : that.lowerBoundValue != null) return false;
		if (values != null ? !values.equals(that.values) : that.values != null) return false;

		if (!name.equals(that.name)) return false;
		if (!operator.equals(that.operator)) return false;
		if (upperBoundValue != null ? !upperBoundValue.equals(that.upperBoundValue) : that.upperBoundValue != null)
			return false;

		// Note - 'negate' is not part of equality.
		return true;
	}

	@Override
	public int hashCode() {
		int result = name.hashCode();
		result = 31 * result + (values != null ? values.hashCode() : 0);
		result = 31 * result + (lowerBoundValue != null ? lowerBoundValue.hashCode() : 0);
		result = 31 * result + (upperBoundValue != null ? upperBoundValue.hashCode() : 0);
		result = 31 * result + operator.hashCode();

		// Note - 'negate' is not part of the hash code.
		return result;
	}

	@Override
	public String toString() {
		return String.format("[%s: %s]", this.getClass().getSimpleName(), this.getLocation("<universe>"));
	}

	/*
		Return in template the formatted AttrubuteCriteria for SingleValue operators
		=> "/%s%s%s%s" can be
		(//)name=value         : Value of the attribute is 'value'
		(//)name<value         : Value of the attribute is lexicographically smaller than 'value'
		(//)name>value         : Value of the attribute is lexicographically greater than or equal to 'value'

	 */
	private String getSingleValueLocation() {
		String template = VALUE_TEMPLATE;
		String operatorValue = "=";
		String value;
		String singleValue = values.get(0);
		// A name matching "secondId" in any case gets its value wrapped in braces, so value 42
		// gives "/secondId={42}".
		value = (name.equalsIgnoreCase("secondId"))? String.format("{%s}", singleValue) : singleValue;

		switch ((SingleValueOperator)operator) {
			case LESS_THAN:
				operatorValue = "<";
				break;
			case GREATER_THAN_OR_EQUALS:
				operatorValue = ">";
				break;

			case EQUALS:
				break;	// Equals is set by default

			default:

		}
		// For example, negated EQUALS on name "color" with value "red" gives "/!color=red".
		return String.format(template, negate ? NEGATE_CHARACTER : "", this.name, operatorValue, value);

	}

	/*
		Return in template the formatted AttrubuteCriteria for MultiValue operators
		=> "/%s%s%s{%s}" can be
		(//)name>{value0;value1;...;valueN}         : ANY
		(//)name={value0,value1,...,valueN}         : ALL_EXCLUSIVE
		(//)name>{value0,value1,...,valueN}         : ALL
		(//)name<{value0,value1,...,valueN}         : ANY_EXCLUSIVE

	 */
	private String getMultiValueLocation() {
		String template = MULTI_VALUE_TEMPLATE;
		String operatorValue = "=";
		String values = "";

		switch ((MultiValueOperator)operator) {
			case ALL:
				operatorValue = ">";
				values = StringUtils.join(this.values.toArray(), ",");
				break;
			case ALL_EXCLUSIVE:
				values = StringUtils.join(this.values.toArray(), ",");
				break;
			case ANY:
				operatorValue = ">";
				// Only ANY joins with ";", so ANY over [a, b] on "tags" gives "/tags>{a;b}". The
				// other operators join with ",".
				values = StringUtils.join(this.values.toArray(), ";");
				break;
			case ANY_EXCLUSIVE:
				operatorValue = "<";
				values = StringUtils.join(this.values.toArray(), ",");
				break;
		}
		return String.format(template, negate ? NEGATE_CHARACTER : "", this.name, operatorValue, values);

	}

	/*
	Return in template the formatted AttrubuteCriteria for Range operators
	=> "/%s%s<%s<%s" can be
	(//)val0<name<val2         : Value of the attribute lexicographically between val0 and val2 (inclusive)

	*/
	private String getRangeValueLocation() {
		String template = RANGE_VALUE_TEMPLATE;
		String values = "";

		switch ((RangeOperator)operator) {
			case BETWEEN:
				values = name;
				break;
		}
		// For example, bounds "10" and "20" on name "price" give "/10<price<20", or
		// "/!10<price<20" when negated.
		return String.format(template, negate ? NEGATE_CHARACTER : "", this.lowerBoundValue, values, this.upperBoundValue);
	}

	/*
		Parse string to correct operator
	 */
	public static Operator parseOperator(String rawOperator) throws SmartTargetException {
		// Null defaults to EQUALS and matching ignores case. "contains" parses, but every
		// constructor then rejects that operator.
		if (rawOperator == null) return SingleValueOperator.EQUALS;

		if( rawOperator.equalsIgnoreCase("equals")) {
			return SingleValueOperator.EQUALS;
		} else if( rawOperator.equalsIgnoreCase("lessthan")) {
			return SingleValueOperator.LESS_THAN;
		} else  if( rawOperator.equalsIgnoreCase("greaterthanorequals")) {
			return SingleValueOperator.GREATER_THAN_OR_EQUALS;
		}
		else  if( rawOperator.equalsIgnoreCase("between")) {
			return RangeOperator.BETWEEN;
		}
		else  if( rawOperator.equalsIgnoreCase("contains")) {
			return LocationOperator.CONTAINS;
		}
		else if (rawOperator.equalsIgnoreCase("Any")) {
			return MultiValueOperator.ANY;
		} else if (rawOperator.equalsIgnoreCase("AnyExclusive")) {
			return MultiValueOperator.ANY_EXCLUSIVE;
		} else if (rawOperator.equalsIgnoreCase("All")) {
			return MultiValueOperator.ALL;
		} else if (rawOperator.equalsIgnoreCase("AllExclusive")) {
			return MultiValueOperator.ALL_EXCLUSIVE;
		}

		throw new SmartTargetException(String.format(
				"Unable to parse operator '%s' to a valid Single, Multi, Location or Range operator.", rawOperator));
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller alter the rendered location.
	 */
	public List<String> getValues() {
		return values;
	}

	public String getLowerBoundValue() {
		return lowerBoundValue;
	}

	public String getUpperBoundValue() {
		return upperBoundValue;
	}

	public Operator getOperator() {
		return operator;
	}

	public boolean isNegate() {
		return negate;
	}
}
