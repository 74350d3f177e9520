package com.telmerex.smarttarget.entitymodel.query;

import com.telmerex.smarttarget.entitymodel.query.location.Location;
import com.telmerex.smarttarget.entitymodel.query.location.criteria.SearchCriterion;
import com.telmerex.smarttarget.entitymodel.query.util.Strings;
import com.telmerex.smarttarget.entitymodel.query.util.UnicodeEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Represents the query string of a URL. Provides API to manipulate both parameter values and the entire
 * query string representation. Unknown parameters are maintained as custom parameters.
 */
public class Query
{
	/**
	 * Compared ignoring case in isOneSlice, so "YES" also counts; setOneSlice always writes this
	 * lower-case form.
	 */
	private static final String IS_ONE_SLICE = "yes";
	/**
	 * A key such as "fh_maxdisplaynrvalues_brand=5" sets a limit of 5 for facet "brand"; the facet
	 * name is everything after the prefix.
	 */
	static final String MAX_DISPLAY_NR_VALUES_PREFIX = "fh_maxdisplaynrvalues_";
	public static final String URL_PARAMETER = "fh_query";

	protected static final class Parameter {

		/**
		 * Declared before the constants on purpose: static fields initialize in textual order, and
		 * each constant's constructor registers itself here, so moving this below them would throw
		 * a NullPointerException during class initialization.
		 */
		private static final Map valueToParameter = new HashMap(23);

		/**
		 * The private constructor makes these constants the only instances; with no equals
		 * override, paramMap keys and the == checks in parse rely on identity.
		 */
		public static final Parameter EDS = new Parameter("fh_eds");
		public static final Parameter DISABLE_REDIRECT = new Parameter("fh_disable_redirect"); // boolean, default: false
		public static final Parameter FACETS = new Parameter("fh_facets");
		public static final Parameter LISTER_POS = new Parameter("fh_lister_pos");
		public static final Parameter LISTER_POS_DIFF = new Parameter("fh_lister_pos_diff");
		public static final Parameter LOCATION = new Parameter("fh_location");
		public static final Parameter MODE = new Parameter("fh_mode");
		public static final Parameter NOTHEMES = new Parameter("fh_nothemes");
		public static final Parameter ONESLICE = new Parameter("fh_oneslice");
		public static final Parameter REF_FACET = new Parameter("fh_reffacet");
		public static final Parameter REF_PATH = new Parameter("fh_refpath");
		public static final Parameter REF_SEARCH = new Parameter("fh_refsearch");
		public static final Parameter REF_SECONDID = new Parameter("fh_ref_secondid");
		public static final Parameter REF_THEME = new Parameter("fh_reftheme");
		public static final Parameter REF_VIEW = new Parameter("fh_refview");
		public static final Parameter SECONDID = new Parameter("fh_secondid");
		public static final Parameter SESSION = new Parameter("fh_session");
		public static final Parameter SORT_BY = new Parameter("fh_sort_by");
		public static final Parameter START_INDEX = new Parameter("fh_start_index");
		public static final Parameter USER_DATE = new Parameter("fh_user_date");
		public static final Parameter USERTYPE = new Parameter("fh_usertype");
		public static final Parameter VIEW = new Parameter("fh_view");
		public static final Parameter VIEW_SIZE = new Parameter("fh_view_size");

		private final String value;

		/**
		 * Registers the name so parse(String) can map a URL key back to its constant; a repeated
		 * name would replace the earlier mapping.
		 */
		private Parameter(String value) {
			this.value = value;
			valueToParameter.put(value, this);
		}


		public String toString() {
			return value;
		}


		/**
		 * Returns null for any unregistered name, including other "fh_" names; Query.parse treats
		 * those as custom parameters.
		 */
		public static Parameter parse(String value) {
			return (Parameter) valueToParameter.get(value);
		}
	}

	/**
	 * Keys are Parameter constants, values their decoded strings. Location, second ids, sorting
	 * and facet limits live in their own fields and are never put here by parse.
	 */
	final Map paramMap = new HashMap();
	private final List secondIds = new ArrayList();
	/**
	 * Pairs of attribute name and SortDirection, in the order added. A single ("", ASC) pair marks
	 * forced natural sorting.
	 */
	private final List sortAttributes = new ArrayList();
	/**
	 * Facet name to Integer limit; 0 is never stored because setFacetLimit removes the entry
	 * instead.
	 */
	private final Map maxDisplayNrValues = new HashMap();
	/**
	 * Parameter name to a List of String values in arrival order, so repeated keys keep every
	 * value.
	 */
	private final Map customParameters = new HashMap();
	private Location location;


	/**
	 * Create empty query object.
	 */
	public Query() {
		// An empty string yields no parameters and a null location.
		this("");
	}


	/**
	 * Create a duplicate.
	 * @param q the source query
	 */
	public Query(final Query q) {
		// Copies by serializing with encoded location and parsing again, so the duplicate shares
		// no collections or Location with the source; a null source reaches parse and throws
		// IllegalArgumentException.
		this(q == null ? null : q.toQueryString());
	}


	/**
	 * Create query with location set.
	 * @param location Location
	 */
	public Query(Location location) {
		// The delegated parse resets location, so the location is assigned only afterwards.
		this();
		setLocation(location);
	}


	/**
	 * Supply the query string for parsing.
	 * @param queryString query string
	 */
	public Query(final String queryString) {
		parse(queryString);
	}


	/**
	 * Create query with location set.
	 * @param universe universe name, non-null, non-empty
	 * @param locale locale name, non-null, non-empty
	 */
	public Query(final String universe, final String locale) {
		if (Strings.isEmpty(universe)) {
			throw new IllegalArgumentException("Universe must not be null or empty");
		}
		if (Strings.isEmpty(locale)) {
			throw new IllegalArgumentException("Locale must not be null or empty");
		}
		// Universe and locale are inserted unencoded and then URL-decoded by parse, so '&', '+' or
		// '%' in them are interpreted; "u" and "en" give the location "//u/en".
		parse(Parameter.LOCATION + "=//" + universe + "/" + locale);
	}


	/**
	 * Parse query
	 * @param queryString query string
	 */
	protected void parse(final String queryString) {
		if (queryString == null) {
			throw new IllegalArgumentException("Query string must not be null");
		}
		// clear() reaches the old Location only through this field and empties its criteria, so it
		// must run before the field is reset.
		clear();
		location = null;
		// The whole string is decoded before any pair is applied; a malformed escape throws
		// IllegalArgumentException here, leaving the query already cleared and without a location.
		for (Iterator i = urlParametersToList(queryString).iterator(); i.hasNext();) {
			final Pair paramPair = (Pair) i.next();
			final String keystr = (String) paramPair.getKey();
			final String value = (String) paramPair.getValue();
			// Checked before the Parameter lookup because these keys have a variable suffix and
			// are never registered. A non-numeric value becomes 0, which removes any limit for
			// that facet; a key that is exactly the prefix names an empty facet and is ignored.
			if (keystr.startsWith(MAX_DISPLAY_NR_VALUES_PREFIX)) {
				final String facetName = keystr.substring(MAX_DISPLAY_NR_VALUES_PREFIX.length());
				try {
					setFacetLimit(facetName, Integer.parseInt(value));
				}
				catch (NumberFormatException e) {
					setFacetLimit(facetName, 0);
				}
			} else {
				final Parameter key = Parameter.parse(keystr);
				if (key == null) {
					// Unknown names keep every occurrence, in order.
					addCustomParameter(keystr, value);
				}
				else if (key == Parameter.SECONDID) {
					// Empty second ids are dropped.
					if (!Strings.isEmpty(value)) {
						secondIds.add(value);
					}
				}
				else if (key == Parameter.LOCATION) {
					// A repeated fh_location replaces the earlier one.
					location = new Location(value);
				}
				else if (key == Parameter.SORT_BY) {
					// Each fh_sort_by occurrence appends to attributes already parsed; an empty
					// value resets them to forced natural sorting.
					parseSortingAttributes(value);
				}
				else {
					// A repeated key overwrites, so the last occurrence wins.
					paramMap.put(key, value);
				}
			}
		}
	}


	/**
	 * Return this query as query string.
	 * @return query string
	 */
	public String toQueryString() {
		// Encoded form; parsing this output restores the same parameters, which the copy
		// constructor relies on.
		return toString(true);
	}


	/**
	 * Return this query as query string, with the location value not URL-encoded.
	 * @return query string
	 */
	public String toString() {
		// The location value is left raw, so this output may not parse back to the same location
		// when it contains '&', '%' or '+'.
		return toString(false);
	}


	/**
	 * Return this query as URL.
	 * @param encodeLocationValue when <code>true</code>, the returned location value is encoded if it contains
	 *        characters that should be URL-encoded
	 * @return query string, never <code>null</code>
	 */
	private String toString(final boolean encodeLocationValue) {
		// Output order is location, built-in parameters, custom parameters, second ids, sorting,
		// facet limits; order inside the map-backed groups follows HashMap iteration and is not
		// stable.
		final StringBuffer result = new StringBuffer();

		// Location
		if (location != null) {
			// Only the location value can be left unencoded; keys and all other values are always
			// encoded.
			pairToURL(result, Parameter.LOCATION, location, encodeLocationValue);
		}
		// Rest
		mapToURLParameters(result, paramMap);
		mapToURLParameters(result, customParameters);
		pairsToURL(result, Parameter.SECONDID, secondIds);

		// Sorting
		final String sortValue = getSortingAttributesAsString();
		// An empty sort value is still written as "fh_sort_by=", which parse reads back as forced
		// natural sorting.
		if (sortValue != null) {
			pairToURL(result, Parameter.SORT_BY, sortValue);
		}

		// Faceting
		for (Iterator i = maxDisplayNrValues.entrySet().iterator(); i.hasNext();) {
			final Map.Entry limit = (Map.Entry) i.next();
			pairToURL(result, MAX_DISPLAY_NR_VALUES_PREFIX + limit.getKey(), limit.getValue());
		}
		return result.toString();
	}


	/**
	 * Generate the string value that might be used as the fh_sort_by parameter's value.
	 * @return <code>null</code> if no sorting attributes set, empty string if natural sorting is forced, otherwise
	 *         the attribute names, each prefixed by its direction sign ('+' or '-'), separated by ','
	 */
	private String getSortingAttributesAsString() {
		if (sortAttributes.size() < 1) {
			return null;
		} else {
			if (isForcedNaturalSorting()) {
				return "";
			} else {
				// (price, DESC) and (name, ASC) give "-price,+name"; every attribute gets an
				// explicit sign.
				final StringBuffer sortValue = new StringBuffer();
				for (Iterator i = sortAttributes.iterator(); i.hasNext();) {
					final Pair sortAttribute = (Pair) i.next();
					// The pair value is the direction and the key is the name, so the sign is
					// written first.
					sortValue.append(sortAttribute.value).append(sortAttribute.key).append(i.hasNext() ? "," : "");
				}
				return sortValue.toString();
			}
		}
	}

	/**
	 * Set new location. Any previous location is discarded.
	 * <p>This will overwrite any previously set {@link #setSearchPhrase(String) search phrase}.</p>
	 * @param location new location, may be <code>null</code>
	 * @return the modified instance
	 */
	public Query setLocation(Location location) {
		this.location = location;
		return this;
	}


	/**
	 * Get the current location
	 * @return Location instance, or <code>null</code> if not previously set
	 */
	public Location getLocation() {
		return location;
	}


	/**
	 * Set the offset for the current list.
	 * @param offset >=0, start index of the list the user last worked on. When offset < 0 remove the offset parameter
	 * @return the modified instance
	 */
	public Query setListStartIndex(int offset) {
		// Any negative offset removes the parameter rather than storing it.
		if (offset < 0) {
			return removeListStartIndex();
		} else {
			paramMap.put(Parameter.START_INDEX, String.valueOf(offset));
			return this;
		}
	}


	/**
	 * Get the offset for the current list from the fh_start_index parameter
	 * @return the offset, 0 when the parameter is not set or not a number
	 */
	public int getListStartIndex() {
		final String offset = (String) paramMap.get(Parameter.START_INDEX);
		if (offset != null) {
			try {
				// Values parsed from a URL are stored unchecked, so a negative number read back is
				// returned as is.
				return Integer.parseInt(offset);
			}
			catch (NumberFormatException e) {
				return 0;
			}
		} else {
			return 0;
		}
	}


	/**
	 * Remove the fh_start_index parameter from this query string
	 * @return the modified instance
	 */
	public Query removeListStartIndex() {
		paramMap.remove(Parameter.START_INDEX);
		return this;
	}


	/**
	 * Set the maximum number of displayed items for the current list.
	 * <p>Note: Special case if size <= 0: the full list is displayed</p>
	 * @param size if size >= 1 set the fh_view_size to size. Else, set it to "all"
	 * @return the modified instance
	 */
	public Query setListViewSize(int size) {
		// Non-positive sizes are stored as the literal "all", e.g. setListViewSize(0) writes
		// "fh_view_size=all".
		paramMap.put(Parameter.VIEW_SIZE, size > 0 ? String.valueOf(size) : "all");
		return this;
	}


	/**
	 * Get the maximum number of displayed items for the current list from the fh_view_size parameter.
	 * @return positive value for maximum size, -1 for displaying the full list or when the parameter is not set
	 */
	public int getListViewSize() {
		final String size = (String) paramMap.get(Parameter.VIEW_SIZE);
		if (size != null) {
			try {
				// "all" fails to parse and yields -1, the value of QueryConstants.VIEW_ALL, the
				// same as when unset.
				return Integer.parseInt(size);
			}
			catch (NumberFormatException e) {
				return -1;
			}
		} else {
			return -1;
		}
	}


	/**
	 * Remove the fh_view_size parameter from this query string
	 * @return the modified instance
	 */
	public Query removeListViewSize() {
		paramMap.remove(Parameter.VIEW_SIZE);
		return this;
	}


	/**
	 * Set this query's promotions presence mode.
	 * This mode controls whether promotions should be part of the result.
	 * @param presence whether promotions should be part of the result
	 * @return the modified instance
	 */
	public Query setPromotionsPresence(boolean presence) {
		// Promotions are stored inversely, as the fh_nothemes flag.
		return setThemesDisabled(!presence);
	}


	/**
	 * Set whether promotions lookup in the resulting view has been disabled.
	 * @param disable when <code>true</code>, the resulting view will not include promotions as part of its lister results
	 * @return the modified instance
	 */
	public Query setThemesDisabled(boolean disable) {
		if (disable) {
			// Only presence matters to isThemesDisabled; the value "set" is never read.
			paramMap.put(Parameter.NOTHEMES, "set");
		} else {
			paramMap.remove(Parameter.NOTHEMES);
		}
		return this;
	}


	/**
	 * Get this query's promotions presence mode. This mode controls whether promotions should be part of the result.
	 * @return whether promotions should be part of this query's result
	 */
	public boolean getPromotionsPresence() {
		return !isThemesDisabled();
	}


	/**
	 * Detect whether the presence if fh_nothemes parameter in the query string
	 * @return <code>true</code> iff the parameter is present in the query string
	 */
	public boolean isThemesDisabled() {
		// Any value counts, including an empty one parsed from "fh_nothemes=".
		return paramMap.get(Parameter.NOTHEMES) != null;
	}


	/**
	 * Remove the fh_nothemes parameter from this query string to ensure the presence of promotions in the search result
	 * @return the modified instance
	 */
	public Query removePromotionsPresence() {
		paramMap.remove(Parameter.NOTHEMES);
		return this;
	}


	/**
	 * Get the searched view's id
	 * @return searched view's id or <code>null</code>
	 */
	public String getRefView() {
		return (String) paramMap.get(Parameter.REF_VIEW);
	}


	/**
	 * Remove the fh_refview parameter from this query string
	 * @return the modified instance
	 */
	public Query removeRefView() {
		paramMap.remove(Parameter.REF_VIEW);
		return this;
	}


	/**
	 * A reference to the promotion that was used as a template to make the current search
	 * @return factor id
	 */
	public String getRefPromotion() {
		return getRefTheme();
	}


	/**
	 * Remove this query's reference to the promotion that was used as a template to make the current search.
	 * @return the modified instance
	 */
	public Query removeRefPromotion() {
		return removeRefTheme();
	}


	/**
	 * A reference to the facet that was used to make the current search
	 * @return factor id
	 */
	public String getRefFacet() {
		return (String) paramMap.get(Parameter.REF_FACET);
	}


	/**
	 * Remove this query's reference to the facet that was used to make the current search
	 * @return the modified instance
	 */
	public Query removeRefFacet() {
		paramMap.remove(Parameter.REF_FACET);
		return this;
	}


	/**
	 * Retrieve the session identifier
	 *
	 * @return the session identifier
	 */
	public String getSessionId() {
		return (String) paramMap.get(Parameter.SESSION);
	}


	/** Set session identifier. Effects: SessionId().
	 * @param id session id
	 * @return the modified instance
	 */
	public Query setSessionId(String id) {
		// Empty as well as null removes the parameter, unlike setUserType and setUserDate, which
		// keep an empty string.
		if (Strings.isEmpty(id)) {
			return removeSessionId();
		} else {
			paramMap.put(Parameter.SESSION, id);
			return this;
		}
	}


	/** Remove session identifier.
	 * @return the modified instance
	 */
	public Query removeSessionId() {
		paramMap.remove(Parameter.SESSION);
		return this;
	}


	/**
	 * Sort the result by the value of the attribute with <code>attributeName</code>.
	 * <p>This is the same as calling {@link #addSortingBy(String, SortDirection)}.</p>
	 *
	 * @param attributeName schema name of a non-multivalued attribute having a sortable data type (numeric, date, one of
	 * {@link com.telmerex.smarttarget.entitymodel.schema.DataType}.SortableTypes)
	 *
	 * @param direction the direction of sorting. If <code>null</code> yields
	 * {@link SortDirection#ASC SortDirection.ASC}
	 *
	 * @return the modified instance
	 */
	public Query setSortingBy(String attributeName, SortDirection direction) {
		return addSortingBy(attributeName, direction);
	}


	/**
	 * Sort the result by the value of the attribute with <code>attributeName</code>.
	 * This method can be called multiple times in order to sort by more than one attribute.
	 *
	 * @param attributeName schema name of a non-multivalued attribute having a sortable data type (numeric, date, one of
	 * {@link com.telmerex.smarttarget.entitymodel.schema.DataType}.SortableTypes)
	 *
	 * @param direction the direction of sorting for the sorting attribute being added. If <code>null</code> yields
	 * {@link SortDirection#ASC SortDirection.ASC}.
	 *
	 * @throws IllegalArgumentException when <code>attributeName</code> is <code>null</code>
	 * or {@link java.lang.String#isEmpty() empty}
	 *
	 * @return the modified instance
	 */
	public Query addSortingBy(String attributeName, SortDirection direction) {
		if (Strings.isEmpty(attributeName)) {
			throw new IllegalArgumentException("Attribute name must not be null or empty");
		}
		// The first real attribute replaces the forced-natural marker instead of joining it.
		if (isForcedNaturalSorting()) {
			removeSortingBy();
		}
		// Duplicate names are not merged; each call adds another entry.
		sortAttributes.add(new Pair(attributeName, direction == null ? SortDirection.ASC : direction));
		return this;
	}


	/**
	 * Remove sorting settings
	 *
	 * @return the modified instance
	 */
	public Query removeSortingBy() {
		sortAttributes.clear();
		return this;
	}


	/**
	 * Get the number of sorting attributes currently maintained
	 *
	 * @return the size of sorting attributes collection
	 */
	public int getSortingSize() {
		// The forced-natural marker occupies one list slot but is reported as zero attributes.
		return isForcedNaturalSorting() ? 0 : sortAttributes.size();
	}


	/**
	 * Get the name of the sorting attribute currently kept at <code>index</code>-th position
	 *
	 * @param index 0-based index of the attribute parameter
	 *
	 * @return atrribute name, or <code>null</code> if natural sorting is forced or <code>index</code> is not less
	 * than the number of sorting attributes
	 *
	 * @throws IndexOutOfBoundsException when the index is negative
	 */
	public String getSortingAttribute(int index) {
		// A negative index passes this check and makes List.get throw, unless natural sorting is
		// forced.
		if (isForcedNaturalSorting() || index >= sortAttributes.size()) {
			return null;
		} else {
			return (String) ((Pair) sortAttributes.get(index)).key;
		}
	}


	/**
	 * Get the sorting direction currently kept at <code>index</code>-th position
	 *
	 * @param index 0-based index of the attribute parameter
	 *
	 * @return either {@link SortDirection#ASC} for ascending sort, or
	 * {@link SortDirection#DESC} for descending sort, or <code>null</code> when natural sorting is forced or
	 * <code>index</code> is not less than the number of sorting attributes set
	 */
	public SortDirection getSortingDirection(int index) {
		if (isForcedNaturalSorting() || index >= sortAttributes.size()) {
			return null;
		} else {
			return (SortDirection) ((Pair) sortAttributes.get(index)).value;
		}
	}


	/**
	 * Determine whether natural (database-backed) sorting of result lists in forced. This happens when single sorting
	 * attribute is set (has a key == "") and this sorting settings has the sign ({@link SortDirection}) set to 
	 * {@link SortDirection#ASC plus sign.}
	 *
	 * @return <code>true</code> when site engine must return search results sorted naturally, regardless of the
	 * settings comprising the configuration it finally determines for result sorting
	 */
	public boolean isForcedNaturalSorting() {
		// The assert runs only with assertions enabled; an empty name comes only from
		// setForcedNaturalSorting, always with ASC, since addSortingBy rejects empty names.
		if (sortAttributes.size() == 1 && "".equals(((Pair)sortAttributes.get(0)).getKey())) {
			assert ((Pair)sortAttributes.get(0)).getValue() == SortDirection.ASC;
			return true;
		}
		return false;
	}


	/**
	 * Force natural sorting for the query.
	 * This removes all previous {@link #setSortingBy(String, SortDirection) sorting settings}.
	 *
	 * @return the modified instance
	 */
	public Query setForcedNaturalSorting() {
		removeSortingBy();
		sortAttributes.add(new Pair("", SortDirection.ASC));
		return this;
	}


	/**
	 * Get the user type
	 *
	 * @return user type to query for
	 */
	public String getUserType() {
		return (String) paramMap.get(Parameter.USERTYPE);
	}


	/** Set user type. Effects: getUserType().
	 * Set the user type that needs to be queried on
	 *
	 * @param type name of the user type
	 * @return the modified instance
	 */
	public Query setUserType(String type) {
		// Only null removes; an empty string is stored and written as "fh_usertype=".
		if (type == null) {
			return removeUserType();
		} else {
			paramMap.put(Parameter.USERTYPE, type);
			return this;
		}
	}


	/**
	 * Remove user type
	 *
	 * @return the modified instance
	 */
	public Query removeUserType() {
		paramMap.remove(Parameter.USERTYPE);
		return this;
	}


	/**
	 * Get user date format.
	 *
	 * @return the user date format for this query
	 */
	public String getUserDateFormat() {
		return getUserDate();
	}


	/**
	 * Get user date format.
	 * @return the user date format for this query
	 */
	public String getUserDate() {
		return (String) paramMap.get(Parameter.USER_DATE);
	}


	/**
	 * Set user date format
	 * @param dateString user format date
	 * @return the modified instance
	 */
	public Query setUserDateFormat(String dateString) {
		return setUserDate(dateString);
	}


	/**
	 * Set user date format
	 * @param dateString user format date
	 * @return the modified instance
	 */
	public Query setUserDate(String dateString) {
		// Only null removes; an empty string is stored.
		if (dateString == null) {
			return removeUserDate();
		} else {
			paramMap.put(Parameter.USER_DATE, dateString);
			return this;
		}
	}


	/**
	 * Remove user date format
	 * @return the modified instance
	 */
	public Query removeUserDateFormat() {
		return removeUserDate();
	}


	/**
	 * Remove user date format
	 * @return the modified instance
	 */
	public Query removeUserDate() {
		paramMap.remove(Parameter.USER_DATE);
		return this;
	}


	/**
	 * Number of facet values to limit for a specific facet.
	 *
	 * @param attributeTypeName name of the attribute type
	 * @return number of facet values to limit for a specific facet
	 */
	public int getFacetLimit(String attributeTypeName) {
		Integer limit = (Integer) maxDisplayNrValues.get(attributeTypeName);
		// 0 means no limit is set for this facet.
		return limit == null ? 0 : limit.intValue();
	}


	/**
	 * Set the maximum number of facet values for a specific facet
	 *
	 * @param attributeTypeName name of the attribute type
	 * @param limit the number of facet values to limit to. Set to 0 for removing the parameter
	 * @return the modified instance
	 */
	public Query setFacetLimit(String attributeTypeName, int limit) {
		// Empty or null names are ignored.
		if (!Strings.isEmpty(attributeTypeName)) {
			// Zero removes; negative limits are stored and serialized as they are.
			if (limit == 0) {
				maxDisplayNrValues.remove(attributeTypeName);
			} else {
				maxDisplayNrValues.put(attributeTypeName, new Integer(limit));
			}
		}
		return this;
	}


	/**
	 * Remove facet limit settings for all facets of all types
	 *
	 * @return the modified instance
	 */
	public Query removeAllFacetLimits() {
		maxDisplayNrValues.clear();
		return this;
	}


	/**
	 * Detect whether the fh_oneslice parameter is present and has value equal to "yes" 
	 *
	 * @return <code>true</code> iff the fh_oneslice parameter is present and has "yes" value
	 */
	public boolean isOneSlice() {
		// equalsIgnoreCase returns false for null, so an absent parameter reads as false.
		return IS_ONE_SLICE.equalsIgnoreCase((String) paramMap.get(Parameter.ONESLICE));
	}


	/**
	 * Set fh_oneslice parameter
	 *
	 * @param isOneSlice <code>true</code> fh_oneslice parameter becomes set to value "yes", if <code>false</code> the
	 * parameter is removed
	 *
	 * @return the modified instance
	 */
	public Query setOneSlice(boolean isOneSlice) {
		if (!isOneSlice) {
			return removeOneSlice();
		} else {
			paramMap.put(Parameter.ONESLICE, IS_ONE_SLICE);
			return this;
		}
	}


	/**
	 * Remove forcing of only returning the one slice
	 *
	 * @return the modified instance
	 */
	public Query removeOneSlice() {
		paramMap.remove(Parameter.ONESLICE);
		return this;
	}


	/**
	 * Get type of view
	 *
	 * @return view type, or <code>null</code> when the fh_view parameter is not set
	 */
	public ViewType getView() {
		final String value = (String) paramMap.get(Parameter.VIEW);
		return value == null ? null : ViewType.parse(value);
	}


	/**
	 * Set view type
	 *
	 * @param viewType type of the view
	 *
	 * @return the modified instance
	 */
	public Query setView(ViewType viewType) {
		if (viewType == null) {
			return removeView();
		} else {
			paramMap.put(Parameter.VIEW, viewType.toString());
			return this;
		}
	}


	/**
	 * Remove the setting of view type
	 *
	 * @return the modified instance
	 */
	public Query removeView() {
		paramMap.remove(Parameter.VIEW);
		return this;
	}


	/**
	 * Add a <code>String</code> representation of a second id for chasing
	 *
	 * @param secondId <code>String</code> representation of a second id
	 *
	 * @return the modified instance
	 */
	public Query addSecondId(String secondId) {
		// Unlike parse and putParameter, this does not filter empty values; a null id is kept in
		// the list but skipped when serialized.
		secondIds.add(secondId);
		return this;
	}


	/**
	 * Get an array of <code>String</code> representation of ids for chasing
	 *
	 * @return array of <code>String</code> representation of ids for chasing
	 */
	public String[] getSecondIds() {

		// The array is freshly allocated; changing it does not affect the query.
		return (String[]) secondIds.toArray(new String[secondIds.size()]);
	}


	/**
	 * Remove all second ids for chasing
	 *
	 * @return the modified instance
	 */
	public Query removeSecondIds() {
		secondIds.clear();
		return this;
	}


	/**
	 * Remove the fh_lister_pos parameter from this query string
	 *
	 * @return the modified instance
	 */
	public Query removeListerPos() {
		paramMap.remove(Parameter.LISTER_POS);
		return this;
	}


	/**
	 * Remove the fh_lister_pos_diff parameter from this query string
	 *
	 * @return the modified instance
	 */
	public Query removeListerPosDiff() {
		paramMap.remove(Parameter.LISTER_POS_DIFF);
		return this;
	}


	/**
	 * Put a custom parameter with specified <code>parameterName</code> and <code>value</code>.
	 * This clears any previous parameter having the same <code>parameterName</code> and enlists the added <code>value</code>
	 * as the only aprameter for this <code>parameterName</code>.
	 *
	 * @param parameterName name of the parameter
	 * @param value value to set, or <code>null</code> to unset previously set value(s) for theis <code>parameterName</code>.
	 *
	 * @return the modified instance
	 */
	public Query putCustomParameter(String parameterName, String value) {
		if (value == null) {
			customParameters.remove(parameterName);
		} else {
			// A new list replaces any earlier values, so values added before are dropped.
			List values = new ArrayList();
			values.add(value);
			customParameters.put(parameterName, values);
		}
		return this;
	}


	/**
	 * Add a custom parameter with specified <code>parameterName</code> and <code>value</code>.
	 * The <code>value</code> is added to the values already present under this <code>parameterName</code>, if any. When
	 * the <code>parameterName</code> is not yet present, invoking this method is equivalent to calling
	 * {@link #putCustomParameter(String, String) putCustomParameter(parameterName, value)}.
	 *
	 * @param parameterName name of the parameter
	 * @param value value to add
	 *
	 * @return the modified instance
	 */
	public Query addCustomParameter(String parameterName, String value) {
		List values = (List) customParameters.get(parameterName);
		if (values == null) {
			// For an absent name a null value is a no-op, because putCustomParameter treats null
			// as removal.
			return putCustomParameter(parameterName, value);
		} else {
			// Appends to the stored list; a null added here is kept but skipped when serialized.
			values.add(value);
			return this;
		}
	}


	/**
	 * Get a custom parameter with specified <code>parameterName</code>.
	 * If there are several values for the <code>parameterName</code>, return the last one.
	 *
	 * @param parameterName name of the parameter
	 *
	 * @return either <code>null</code> <code>parameterName</code> is not present, or <code>String</code> containing
	 * the toString-presentation of  the parameter's value; if the name is associated with more than one value, return
	 * the presentation of the last parameter value.
	 */
	public String getCustomParameter(String parameterName) {
		List values = (List) customParameters.get(parameterName);
		return values == null || values.isEmpty() ? null : (String) values.get(values.size() - 1);
	}


	/**
	 * Get all values of the custom parameter with specified <code>parameterName</code>.
	 *
	 * @param parameterName name of the parameter
	 *
	 * @return null if parameter is not present; a List&lt;String&gt; containing the toString-presentations of all the parameter's values
	 */
	public List getCustomParameterValues(String parameterName) {
		// Returns the stored list itself, so changes to it change the query.
		return (List) customParameters.get(parameterName);
	}


	/**
	 * Get reference query string used for a current search
	 * 
	 * @return refSearch reference query string, or <code>null</code>
	 */
	public String getRefSearch() {
		String refSearch = (String) paramMap.get(Parameter.REF_SEARCH);
		if (refSearch != null) {
			try {
				// The value was already decoded once by parse, so this is a second decoding: a
				// stored "a%3Db" reads back as "a=b". When it fails, the once-decoded value is
				// returned.
				refSearch = urldecode(refSearch);
			} catch (IllegalArgumentException e) {
				// leave as is.
			}
		}
		return refSearch;
	}


	/**
	 * Remove the fh_refsearch parameter from this query string
	 * 
	 * @return the modified instance
	 */
	public Query removeRefSearch() {
		paramMap.remove(Parameter.REF_SEARCH);
		return this;
	}


	/**
	 * A reference to the second id that was used to make the current search
	 * 
	 * @return second id
	 */
	public String getRefSecondId() {
		return (String) paramMap.get(Parameter.REF_SECONDID);
	}


	/**
	 * Remove this query's reference to the second id that was used to make the current search
	 * @return the modified instance
	 */
	public Query removeRefSecondId() {
		paramMap.remove(Parameter.REF_SECONDID);
		return this;
	}


	/**
	 * A reference to the theme that was used as a template to make the current search
	 * 
	 * @return theme id
	 */
	public String getRefTheme() {
		return (String) paramMap.get(Parameter.REF_THEME);
	}


	/**
	 * Remove this query's fh_reftheme parameter.
	 * 
	 * @return the modified instance
	 */
	public Query removeRefTheme() {
		paramMap.remove(Parameter.REF_THEME);
		return this;
	}


	/**
	 * Set the display mode.
	 * @param mode the value of this mode is any non-empty String; empty or <code>null</code> values are ignored
	 * @return the modified instance
	 */
	public Query setMode(final String mode) {
		// Empty or null is ignored and leaves any existing mode in place rather than removing it.
		if (!Strings.isEmpty(mode)) {
			paramMap.put(Parameter.MODE, mode);
		}
		return this;
	}


	/**
	 * A reference to the value of the display mode parameter.
	 * @return the value of this parameter, or <code>null</code> if the parameter does not exist in the query string
	 */
	public String getMode() {
		return (String) paramMap.get(Parameter.MODE);
	}


	/**
	 * Remove the fh_mode parameter from the query.
	 * @return the modified instance
	 */
	public Query removeMode() {
		paramMap.remove(Parameter.MODE);
		return this;
	}


	/**
	 * Set fh_disable_redirect parameter.
	 * @param disableRedirect if <code>false</code>, calls {@link #removeDisableRedirect}, otherwise, sets the
	 *        fh_disable_redirect parameter value to "true".
	 * @return the modified instance
	 */
	public Query setDisableRedirect(boolean disableRedirect) {
		if (!disableRedirect) {
			return removeDisableRedirect();
		} else {
			paramMap.put(Parameter.DISABLE_REDIRECT, "true");
			return this;
		}
	}


	/**
	 * Detect whether the fh_disable_redirect parameter is set to "true"
	 * @return <code>true</code> if the fh_disable_redirect parameter is present in the query string and has value "true"
	 */
	public boolean isDisableRedirect() {
		// Boolean.valueOf is true only for "true" ignoring case, so "TRUE" counts while null or
		// "yes" do not.
		return Boolean.valueOf((String) paramMap.get(Parameter.DISABLE_REDIRECT));
	}


	/**
	 * Remove the fh_disable_redirect parameter from this query string
	 * @return the modified instance
	 */
	public Query removeDisableRedirect() {
		paramMap.remove(Parameter.DISABLE_REDIRECT);
		return this;
	}


	/**
	 * Get the search phrase from the location string.
	 * Should the location property not be set yet, return empty string.
	 * @return the search phrase, or empty string if no search phrase in the location
	 */
	public String getSearchPhrase() {
		String phrase = null;
		if (location != null) {
			SearchCriterion sc = location.getSearchCriterion();
			if (sc != null) {
				phrase = sc.getSearchPhrase();
			}
		}
		// Empty string, never null, covers no location, no search criterion, or a criterion
		// without a phrase.
		return phrase == null ? "" : phrase;
	}


	/**
	 * Set this query's {@link #setLocation(Location) location} to contain only the SearchCriterion having the given
	 * <code>searchPhrase</code> as its search phrase.
	 * <p>When a location previously existed as part of this query, the call to this method causes the
	 * following Query state changes:</p>
	 * <ul>
	 * <li>{@link #removeSecondIds}</li>
	 * <li>{@link #removeView}</li>
	 * <li>{@link #removeRefFacet}</li>
	 * <li>existing {@link #location} has all its criteria {@link Location#removeAllCriteria() removed} and a new single
	 * {@link SearchCriterion} having the supplied <code>searchPhrase</code> as its {@link SearchCriterion#getSearchPhrase()
	 * phrase} is added to the <code>location</code>.</li>
	 * </ul>
	 * @param searchPhrase search phrase, may be <code>null</code>, in which case the call is analogous to
	 *        calling <code>Location.removeAllCriteria()</code>, followed by calls to the "remove" methods listed above. 
	 * @return the modified instance
	 * @throws IllegalStateException in case the query does not have a preexisting location.
	 */
	public Query setSearchPhrase(String searchPhrase) {
		// Requires a location because the phrase is stored as a criterion of the existing Location
		// rather than in a new one.
		if (location == null) {
			throw new IllegalStateException("Internal location is not initialized");
		} else {
			// Second ids, view and facet reference are dropped even when searchPhrase is null.
			removeSecondIds();
			removeView();
			removeRefFacet();
			location.removeAllCriteria();
			if (searchPhrase != null) {
				location.addCriterion(new SearchCriterion(UnicodeEncoder.unescape(searchPhrase)));
			}
			return this;
		}
	}


	/**
	 * Clears all parameters and values to a default value
	 * @return this for method chaining
	 */
	public Query clear() {
		paramMap.clear();
		secondIds.clear();
		sortAttributes.clear();
		maxDisplayNrValues.clear();
		customParameters.clear();
		// The Location is kept but emptied of criteria; only parse also sets the field to null.
		if (location != null) {
			location.removeAllCriteria();
		}
		return this;
	}


	/**
	 * Return a map representation of this query.
	 * The key is the parameter name, the value is a List of the parameter's values.
	 * The custom parameters contained in this query are put into the map under their own names.
	 * @return a non-null map containing List values for the keyed parameters
	 */
	public Map asMap() {
		final Map copy = new HashMap();

		for (Iterator i = paramMap.entrySet().iterator(); i.hasNext(); ) {
			final Map.Entry entry = (Map.Entry)i.next();
			final Object value = entry.getValue();
			// paramMap values are Strings, so each is wrapped in a one-element immutable list.
			copy.put(entry.getKey().toString(), (value instanceof List) ? value : Collections.singletonList(value));
		}

		if (location != null) {
			// The location appears in its unencoded toString form.
			copy.put(Parameter.LOCATION.toString(), Collections.singletonList(location.toString()));
		}

		if (!secondIds.isEmpty()) {
			// The live secondIds list is put in, so changes to it through the map change the
			// query; the same holds for custom parameter lists below.
			copy.put(Parameter.SECONDID.toString(), secondIds);
		}

		final String sortValue = getSortingAttributesAsString();
		if (sortValue != null) {
			copy.put(Parameter.SORT_BY.toString(), Collections.singletonList(sortValue));
		}

		for (Iterator i = maxDisplayNrValues.entrySet().iterator(); i.hasNext();) {
			final Map.Entry limit = (Map.Entry) i.next();
			copy.put(MAX_DISPLAY_NR_VALUES_PREFIX + limit.getKey(), Collections.singletonList(limit.getValue().toString()));
		}

		// Added last, so a custom parameter with the same name as a built-in one replaces that
		// entry in the map.
		copy.putAll(customParameters);

		return copy;
	}


	/**
	 * Parse sorting attributes off a string representation and populate <code>this</code> object with
	 * attributes and corresponding signs parsed.
	 *
	 * @param sortAttrs <code>String</code> representation of sorting attributes, separated by ',', each optionally
	 * prefixed by a sign. If the string has zero length, it means forced natural sorting, which results in single sorting attribute
	 * having the name of "" (empty string) and {@link SortDirection#ASC ASC} sorting direction.
	 * @see SortDirection
	 */
	private void parseSortingAttributes(String sortAttrs) {
		assert sortAttrs != null: "parseSortingAttributes called with null sortAttrs";
		// An empty value means forced natural sorting.
		if ("".equals(sortAttrs)) {
			setForcedNaturalSorting();
			return;
		}
		final int len = sortAttrs.length();
		final StringBuffer sb = new StringBuffer();
		// "-price,name" gives (price, DESC) and (name, ASC); "+f(a,b),-c" gives (f(a,b), ASC) and
		// (c, DESC), because commas inside parentheses do not split.
		for (int i = 0; i < len; ++i) {
			// Only the first character of each segment is checked for a sign; after a sign, i is
			// moved past it.
			SortDirection dir = SortDirection.parse(sortAttrs.charAt(i));
			if (dir != null) {
				++i;
			} else {
				dir = SortDirection.ASC;
			}
			char c;
			boolean betweenParens = false;
			// Parentheses are not nested: the first ')' ends the protected span, so "(a(b)c,d)"
			// splits at the comma. When the loop stops on a comma, the for loop's ++i skips it.
			while (i < len && ((c = sortAttrs.charAt(i)) != ',' || betweenParens)) {
				betweenParens = c == '(' || (betweenParens && c != ')');
				sb.append(c);
				++i;
			}
			// Empty segments, as in "a,,b" or a lone "-", add nothing.
			if (sb.length() > 0) {
				// Goes through addSortingBy, so a parsed attribute also replaces a forced-natural
				// marker.
				addSortingBy(sb.toString(), dir);
				sb.setLength(0); // clear, not reset, for re-use.
			}
		}
	}
		

	/**
	 * Convert parameters of <code>Map</code> type into valid URL parameters and append them to the <code>buffer</code>
	 * being built from other parameters.
	 *
	 * @param buffer the buffer to append the parameters to
	 * @param map the <code>Map</code> to convert; values are either single values or <code>List</code>s of values
	 * 
	 * @return StringBuffer instance having is populated with appropriate parameters
	 */
	private static StringBuffer mapToURLParameters(final StringBuffer buffer, final Map map) {
		assert buffer != null: "mapToURLParameters called with null buffer";
		assert map != null: "mapToURLParameters called with null map";
		for (Iterator i = map.entrySet().iterator(); i.hasNext(); ) {
			final Map.Entry pair = (Map.Entry)i.next();
			// List values become one pair per element with the key repeated, e.g. ("x", ["1","2"])
			// gives "x=1&x=2".
			if (pair.getValue() instanceof List) {
				pairsToURL(buffer, pair.getKey(), (List)pair.getValue());
			} else {
				pairToURL(buffer, pair.getKey(), pair.getValue());
			}
		}
		return buffer;
	}


	/**
	 * Convert parameters of <code>List</code> type into valid URL parameters and append them to the <code>StringBuffer</code>.
	 * @param buffer the buffer to alter
	 * @param key the String key
	 * @param values the List of String values
	 */
	private static void pairsToURL(final StringBuffer buffer, final Object key, final List values) {
		assert buffer != null: "pairsToURL called with null buffer";
		if (values != null) {
			for (Iterator i = values.iterator(); i.hasNext();) {
				pairToURL(buffer, key, i.next());
			}
		}
	}


	/**
	 * Convert a single parameter's pair into valid URL parameter and append it to the Strig being constructed.
	 * @param buffer the buffer to append pair to.
	 * @param key the pair's key, non-<code>null</code>
	 * @param value the pair's value, non-<code>null</code>
	 * @param encodeValue when <code>true</code>, the &lt;value&gt; is encoded if it contains characters that should be
	 *        URL-encoded
	 */
	private static void pairToURL(final StringBuffer buffer, final Object key, final Object value, boolean encodeValue) {
		assert buffer != null: "pairToURL called with null buffer";
		// A null key or value appends nothing, not even the separator.
		if ((key != null) && (value != null)) {
			// The separator depends on buffer length, so the first appended pair gets no leading
			// '&'.
			buffer.append(buffer.length() > 0 ? "&" : "");
			buffer.append(urlencode(key.toString()));
			buffer.append('=');
			// URLEncoder writes a space as '+', so "a b" becomes "a+b".
			buffer.append(encodeValue ? urlencode(value.toString()) : value.toString());
		}
	}


	/**
	 * Convert a single parameter's pair into valid URL parameter and append it to the Strig being constructed.
	 * <p>This method is the same as calling {@link #pairToURL(StringBuffer, Object, Object, boolean)
	 * pairToURL(buffer, key, value, true)}</p>
	 * @param buffer the buffer to append pair to.
	 * @param key the pair's key, non-<code>null</code>
	 * @param value the pair's value, non-<code>null</code>
	 */
	private static void pairToURL(final StringBuffer buffer, final Object key, final Object value) {
		assert buffer != null: "pairToURL called with null buffer";
		pairToURL(buffer, key, value, true);
	}


	/**
	 * Convert query parameters into a List.
	 * The List is composed of <code>Pair</code> instance where both key and value are
	 * two URL-decoded <code>String</code>s.
	 *
	 * @param queryString the raw query string containing URL-style parameters 
	 *
	 * @return a non-<code>null</code> list of <code>Pair</code> instances having key/value <code>String</code> values
	 * and representing the valid query parameters that were present in the <code>queryString</code>.
	 */
	private static List urlParametersToList(String queryString) {
		assert queryString != null: "urlParametersToList called with null queryString";
		final List result = new ArrayList();
		// StringTokenizer skips empty tokens, so "a=1&&b=2" yields two pairs.
		final StringTokenizer tokens = new StringTokenizer(queryString, "&");
		while (tokens.hasMoreTokens()) {
			final String param = tokens.nextToken();
			final int eqPos = param.indexOf('=');
			// Tokens without '=' or starting with '=' are dropped; only the first '=' splits, so
			// "a=b=c" gives key "a" and value "b=c", and "a=" gives an empty value.
			if (eqPos > 0) {
				result.add(new Pair(urldecode(param.substring(0, eqPos)), urldecode(param.substring(eqPos + 1))));
			}
		}
		return result;
	}


	/**
	 * URL-decodes the toDecode
	 * 
	 * @param toDecode value being URL-decoded.
	 * 
	 * @return URL-decoded value
	 * @throws IllegalArgumentException when the value cannot be URL-decoded
	 */
	public static String urldecode(String toDecode) {
		final String enc = QueryConstants.DEFAULT_ENCODING;
		try {
			// '+' decodes to a space.
			return URLDecoder.decode(toDecode, enc);
		}
		catch (UnsupportedEncodingException e) {
			// UTF-8 is required on every Java platform, so this branch is not expected to run.
			final IllegalStateException ise = new IllegalStateException("Default encoding (" + enc + ") is unsupported"); 
			ise.initCause(e);
			throw ise;
		}
		catch (IllegalArgumentException e) {
			// Rethrown with the offending text; parse lets it propagate.
			final IllegalArgumentException iae = new IllegalArgumentException("Cannot URL-decode '" + toDecode + "'");
			iae.initCause(e);
			throw iae;
		}
	}


	/**
	 * URL-encodes the toEncode
	 * @param toEncode value being URL-encoded.
	 * @return URL-encoded value
	 */
	public static String urlencode(String toEncode) {
		final String enc = QueryConstants.DEFAULT_ENCODING;
		try {
			return URLEncoder.encode(toEncode, enc);
		}
		catch (UnsupportedEncodingException e) {
			final IllegalStateException ise = new IllegalStateException("Default encoding (" + enc + ") is unsupported"); 
			ise.initCause(e);
			throw ise;
		}
	}


	/**
	 * Holds both decoded URL key/value strings and sort entries of attribute name and
	 * SortDirection; the outer class reads the fields directly.
	 */
	private static final class Pair {

		private final Object key;
		private final Object value;


		public Pair(Object key, Object value) {
			this.key = key;
			this.value = value;
		}


		public Object getKey() {
			return key;
		}


		public Object getValue() {
			return value;
		}


		/**
		 * Formats as "key:value", e.g. "price:-".
		 */
		public String toString() {
			return new StringBuffer().append(key).append(':').append(value).toString();
		}
	}


	/**
	 * Empty or null removes ordinary parameters and clears the location; for second ids a value is
	 * added rather than replacing, and empty values are ignored.
	 */
	protected Query putParameter(final Parameter parameter, final String value) {
		if (parameter == Parameter.LOCATION) {
			setLocation(Strings.isEmpty(value) ? null : new Location(value));
		}
		else if (parameter == Parameter.SECONDID) {
			if (!Strings.isEmpty(value)) {
				addSecondId(value);
			}
		}
		else {
			if (Strings.isEmpty(value)) {
				paramMap.remove(parameter);
			} else {
				paramMap.put(parameter, value);
			}
		}
		return this;
	}


	protected String getParameter(final Parameter parameter) {
		if (parameter == Parameter.LOCATION) {
			return location == null ? null : location.toString();
		}
		else if (parameter == Parameter.SECONDID) {
			final StringBuffer ids = new StringBuffer();
			for (Iterator i = secondIds.iterator(); i.hasNext(); ) {
				// Ids are joined with ',', e.g. ["a","b"] gives "a,b"; no ids give "" rather than
				// null.
				ids.append((String) i.next()).append(i.hasNext() ? "," : "");
			}
			return ids.toString();
		} else {
			return (String) paramMap.get(parameter);
		}
	}
}
