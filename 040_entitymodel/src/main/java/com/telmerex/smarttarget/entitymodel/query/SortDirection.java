package com.telmerex.smarttarget.entitymodel.query;

/**
 * Typesafe enumeration describing possible sorting directions.
 * @see Query#addSortingBy(String, SortDirection)
 */
public final class SortDirection {
	/**
	 * Ascending sort direction.
	 * @see Query#setSortingBy(String, SortDirection)
	 */
	public static final SortDirection ASC = new SortDirection('+');
	/**
	 * Descending sort direction
	 * @see Query#addSortingBy(String, SortDirection)
	 */
	public static final SortDirection DESC = new SortDirection('-');

	private final char sign; // value is '-' or '+'

	/**
	 * Private, so ASC and DESC are the only instances and callers compare them with ==.
	 */
	private SortDirection(char sign) {
		this.sign = sign;
	}

	/**
	 * Return a String representation of this SortDirection object (either "-" of "+")
	 * @return either "-" of "+"
	 */
	public String toString() {
		// This is the sign written before each attribute name in the fh_sort_by value.
		return String.valueOf(sign);
	}

	/**
	 * Translate '-' or '+' sign into corresponding {@link SortDirection}.
	 *
	 * @param sign '-' for DESC, '+' for ASC
	 * @return corresponding SortDirection object, or <code>null</code> when the <code>sign</code> is != '-' and != '+'
	 */
	static SortDirection parse(final char sign) {
		// Any other character gives null, which parseSortingAttributes reads as an unsigned name
		// defaulting to ASC.
		switch (sign) {
		case '+':
			return ASC;
		case '-':
			return DESC;
		default:
			return null;
		}
	}
}
