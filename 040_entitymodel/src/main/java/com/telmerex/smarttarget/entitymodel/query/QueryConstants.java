package com.telmerex.smarttarget.entitymodel.query;

/**
 * Constants for the query package
 */
public final class QueryConstants {

	/**
	 * List view size value meaning the full list is displayed: {@value}
	 */
	public static final int VIEW_ALL = -1;

	/**
	 * Default encoding (UTF-8) to use for URL encoding
	 */
	public static final String DEFAULT_ENCODING = "UTF-8"; // static field "inlined" by compiler.
	

	/**
	 * Private and never called, so the class is never instantiated.
	 */
	private QueryConstants() {
		// utility class
	}
}
