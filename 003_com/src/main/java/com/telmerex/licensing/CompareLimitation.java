package com.telmerex.licensing;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Generic implementation of Limitation.
 * Can be used to compare integers, dates and Strings.
 * Only checks whether a provided should be below, equal to or above a licensed limit.
 * For more complicated checks, use a non-generic Limitation object.
 */
public class CompareLimitation implements Limitation {

	private String name;
	private String description;
	private Object limitationValue;
	private int compareMode;

	/**
	 * Compare values against the upper limitation.
	 */
	public static final int LESS_THAN = 1;

	/**
	 * Compare values against the lower limitation.
	 */
	public static final int GREATER_THAN = 2;

	/**
	 * Compare values against an exact value.
	 */
	public static final int EQUAL_TO = 4;

	/**
	 * Compare values against the upper limitation, inclusive.
	 */
	public static final int LESS_THAN_OR_EQUAL = 8;

	/**
	 * Creates a new instance of CompareLimitation.
	 * @param name The name of the Limitation (String).
	 * @param description The description (String).
	 * @param limitationValue One of: Number, String, Date.
	 * @param compareMode One of: LESS_THAN, EQUAL_TO, LESS_THAN_OR_EQUAL or GREATER_THAN.
	 */
	public CompareLimitation(String name, String description,
	                         Object limitationValue, int compareMode) {
		this.name = name;
		this.description = description;
		this.limitationValue = limitationValue;
		this.compareMode = compareMode;
	}

	/**
	 * Returns the limitation's name.
	 * @return The name of the Limitation (String).
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the limitation's description.
	 * @return The description (String).
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the actual value of the limitation.
	 * @return The actual value of the limitation, One of: Number, String, Date.
	 */
	public Object getLimitationValue() {
		return limitationValue;
	}

	/**
	 * Returns a value indicating what type of comparison to use.
	 * @return The compare mode.
	 */
	public int getCompareMode() {
		return compareMode;
	}

	/**
	 * Checks that the actual value passes the restriction.  If not, throws a
	 * LicenseViolationException.
	 * @param actualValue The actual value to test against, which must match the DataType.
	 * @throws com.telmerex.licensing.LicenseViolationException Fails to pass the restriction.
	 */
	public void checkLimitation(Object actualValue) throws LicenseViolationException {

		if (limitationValue instanceof String) {
			if (!((String) limitationValue).equalsIgnoreCase(actualValue.toString())) {
				// Accept an actual value shorter than the licensed value, or one that contains it
				String stringValue = actualValue.toString();
				if (stringValue.length() >= ((String) limitationValue).length() && !stringValue.contains(((String) limitationValue))) {
					throw generateException(actualValue);
				}
			}

		} else if (limitationValue instanceof Number) {

			long limitationLong = ((Number) limitationValue).longValue();
			long actualLong = 0L;
			if (actualValue instanceof String) {
				actualLong = Long.parseLong((String) actualValue);
			} else if (actualValue instanceof Number) {
				actualLong = ((Number) actualValue).longValue();
			} else {
				throw generateException(actualValue);
			}

			if ((compareMode & EQUAL_TO) == EQUAL_TO) {
				if (limitationLong == actualLong) {
					return;
				}
			} else if ((compareMode & LESS_THAN) == LESS_THAN) {
				if (actualLong < limitationLong) {
					return;
				}
			} else if ((compareMode & LESS_THAN_OR_EQUAL) == LESS_THAN_OR_EQUAL) {
				if (actualLong <= limitationLong) {
					return;
				}
			} else if ((compareMode & GREATER_THAN) == GREATER_THAN) {
				if (actualLong > limitationLong) {
					return;
				}
			}

			throw generateException(actualValue);

		} else if (limitationValue instanceof Date) {

			Date actualDate = null;
			Date limitationDate = (Date) limitationValue;
			if (actualValue instanceof String) {
				try {
					actualDate = new SimpleDateFormat().parse((String) actualValue);
				} catch (ParseException pe) {
					throw generateException(actualValue);
				}
			} else if (actualValue instanceof Date) {
				actualDate = (Date) actualValue;
			} else {
				throw generateException(actualValue);
			}

			int compareResult = actualDate.compareTo(limitationDate);

			if ((compareMode & EQUAL_TO) == EQUAL_TO) {
				if (compareResult == 0) {
					return;
				}
			} else if ((compareMode & LESS_THAN) == LESS_THAN) {
				if (compareResult < 0) {
					return;
				}
			} else if ((compareMode & LESS_THAN_OR_EQUAL) == LESS_THAN_OR_EQUAL) {
				if (compareResult <= 0) {
					return;
				}
			} else if ((compareMode & GREATER_THAN) == GREATER_THAN) {
				if (compareResult > 0) {
					return;
				}
			}

			throw generateException(actualValue);
		}

	}

	private LicenseViolationException generateException(Object actualValue) {
		return new LicenseViolationException("License terms have been violated. Condition " + name +
				" has actual value " + actualValue + ". This does not match the allowed value of " +
				limitationValue);
	}
}
