package com.telmerex.smarttarget.entitymodel.query.location;

import com.telmerex.smarttarget.entitymodel.query.location.criteria.Criterion;
import com.telmerex.smarttarget.entitymodel.query.location.criteria.CriterionFactory;
import com.telmerex.smarttarget.entitymodel.query.location.criteria.SearchCriterion;
import com.telmerex.smarttarget.entitymodel.query.util.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Major operations that it offers:
 * <ul>
 * <li>creating an empty instance based on universe and locale values;</li>
 * <li>creating an instance based on an existing location string;</li>
 * <li>obtaining this instance's string representation;</li>
 * <li>adding and accessing Criteria.</li>
 * </ul>
 */
public class Location implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List criteria = new ArrayList();
    private final List filters = new ArrayList();
    private final List targets = new ArrayList();
    private String universe;
    private String locale;

    /**
     * Create a new Location based on an existing location.
     *
     * @param original the location to be copied.
     */
    public Location(Location original) {
        // The copy is made by re-parsing the string form, so it does not share criteria lists with
        // the original. A null original fails the prefix check and throws
        // IllegalArgumentException.
        this(original == null ? null : original.toString());
    }

    /**
     * Create an empty Location with the specified universe and locale values.
     *
     * @param universe the universe value to be associated with this location.
     * @param locale   the locale value to be associated with this location.
     */
    public Location(String universe, String locale) {
        // A null or empty part leaves an empty segment that the tokenizer skips. For example
        // (null, "en") builds "///en", which yields one selection and so is rejected.
        this("//"
                + (universe == null ? "" : universe)
                + "/"
                + (locale == null ? "" : locale));
    }

    /**
     * Create a Location by parsing the specified location string.
     *
     * @param location the location to be parsed.
     */
    public Location(String location) {
        List selections = new ArrayList();
        // A string not starting with "//" leaves selections empty, so it is rejected by the size
        // check below.
        if (location != null && location.startsWith("//")) {
            tokenizeLocationToSelectionsTargetsFilters(location, selections);
        }

        // The first two "/" segments are the universe and the locale. For example "//u/l/a=1:t|f"
        // gives selections [u, l, a=1], targets [t] and filters [f].
        if (selections.size() < 2) {
            throw new IllegalArgumentException(
                    "Location must start with //universe/locale/...; instead got: " + location);
        }
        setUniverse((String) selections.get(0));
        setLocale((String) selections.get(1));

        // TODO verify uniqueness of attribute names
        try {
            // add criteria
            for (int i = 2; i < selections.size(); i++) {
                // Criteria keep their order of appearance, and toString writes them back in that
                // order.
                criteria.add(parseCriterion((String) selections.get(i)));
            }
        } catch (CriterionFactory.InvalidCriterionException e) {
            // Rewrapped so that the message names the whole location, while the criterion-level
            // exception stays available as the cause.
            IllegalArgumentException iae =
                    new IllegalArgumentException(
                            "Location [" + location + "] contains a malformed criterion");
            iae.initCause(e);
            throw iae;
        }
    }

    protected boolean isValidAttributeName(String attributeName) {
        return CriterionFactory.isValidAttributeName(attributeName);
    }

    /**
     * This is the hook the constructor uses to turn each segment into a criterion.
     */
    protected Criterion parseCriterion(String segment) {
        return CriterionFactory.parse(segment);
    }

    /**
     * Returns the string representation of this location.
     */
    public String toString() {
        // The output order is always criteria, then ":" targets, then "|" filters, whatever their
        // order in the parsed string. So "//u/l|f:t" is written back as "//u/l:t|f".
        StringBuffer retValue = new StringBuffer("//").append(universe).append('/').append(locale);
        // add criteria
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            retValue.append('/');
            ((Criterion) i.next()).toLocation(retValue);
        }
        // add query parameters
        // phase 1: add the targets.
        for (Iterator i = targets.iterator(); i.hasNext(); ) {
            retValue.append(':').append(i.next());
        }
        // phase 2: add the filters.
        for (Iterator i = filters.iterator(); i.hasNext(); ) {
            retValue.append('|').append(i.next());
        }
        return retValue.toString();
    }

    /**
     * Associates the specified universe with this location.
     *
     * @param universe the universe value to be associated with the current location.
     * @return this instance on which the method was invoked for easier method chaining.
     * @see #getUniverse()
     */
    public Location setUniverse(String universe) {
        // Because of this check and the one in setLocale, universe and locale are never null after
        // construction, and equals and hashCode depend on that.
        if (Strings.isEmpty(universe)) {
            throw new IllegalArgumentException("Universe must not be null or empty");
        }
        this.universe = universe;
        return this;
    }

    /**
     * Returns the universe that is associated with this location.
     *
     * @return the universe that is associated with this location.
     * @see #setUniverse(String)
     */
    public String getUniverse() {
        return universe;
    }

    /**
     * Associates the specified locale with this location.
     *
     * @param locale the locale value to be associated with the current locale.
     * @return this instance on which the method was invoked for easier method chaining.
     * @see #getLocale()
     */
    public Location setLocale(String locale) {
        if (Strings.isEmpty(locale)) {
            throw new IllegalArgumentException("Locale must not be null or empty");
        }
        this.locale = locale;
        return this;
    }

    /**
     * Returns the locale associated with this location.
     *
     * @return the locale associated with this location.
     * @see #setLocale(String)
     */
    public String getLocale() {
        return locale;
    }

    public Location addCriterion(Criterion criterion) {
        if (criterion == null) {
            throw new IllegalArgumentException("Criterion must not be null");
        }
        criteria.add(criterion);
        return this;
    }

    /* ------------------------------------------------------------------------*
    *            Accessing/Removing Criteria in the Operation Segment         *
    * -------------------------------------------------------------------------*/
    public List getAllCriteria() {
        // The caller gets a copy, so changes to the returned list do not affect this location.
        List result = new ArrayList();
        result.addAll(criteria);
        return result;
    }

    /**
     * This also clears targets and filters. Universe and locale are kept.
     */
    public Location removeAllCriteria() {
        criteria.clear();
        filters.clear();
        targets.clear();
        return this;
    }

    /**
     * Only the first search criterion is returned. The result is null if there is none.
     */
    public SearchCriterion getSearchCriterion() {
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            Object criterion = i.next();
            if (criterion instanceof SearchCriterion) {
                return (SearchCriterion) criterion;
            }
        }
        return null;
    }

    public Location removeSearchCriteria() {
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            if (i.next() instanceof SearchCriterion) {
                i.remove();
            }
        }
        return this;
    }

    public Criterion getCriterion(String attribute) {
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            Criterion criterion = (Criterion) i.next();
            // Attribute names are never null because the Criterion constructor rejects them. A
            // null argument therefore just matches nothing.
            if (criterion.getAttributeName().equals(attribute)) {
                return criterion;
            }
        }
        return null;
    }

    public List getCriteria(String attribute) {
        List result = new ArrayList();
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            Criterion criterion = (Criterion) i.next();
            if (criterion.getAttributeName().equals(attribute)) {
                result.add(criterion);
            }
        }
        return result;
    }

    public Location removeCriteria(String attribute) {
        for (Iterator i = criteria.iterator(); i.hasNext(); ) {
            // Here the argument is dereferenced, so a null attribute throws NullPointerException.
            if (attribute.equals(((Criterion) i.next()).getAttributeName())) {
                i.remove();
            }
        }
        return this;
    }

    public Criterion getCriterion(int position) {
        // Only positions past the end give null. A negative position still reaches the list and
        // throws.
        return (position >= criteria.size() ? null : (Criterion) criteria.get(position));
    }

    public Location removeCriterion(int position) {
        // Positions past the end are silently ignored.
        if (position < criteria.size()) {
            criteria.remove(position);
        }
        return this;
    }

    public Criterion getLastCriterion() {
        return (criteria.isEmpty() ? null : (Criterion) criteria.get(criteria.size() - 1));
    }

    public Location removeLastCriterion() {
        if (!criteria.isEmpty()) {
            criteria.remove(criteria.size() - 1);
        }
        return this;
    }

    /**
     * Returns the number of criteria of this location.
     *
     * @return the number of criteria of this location.
     */
    public int size() {
        return criteria.size();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Location that = (Location) obj;
        // Criteria, filters and targets are compared as sets, so order and duplicates do not
        // count. For example [a, a, b] equals [b, a].
        return universe.equals(that.universe) &&
                locale.equals(that.locale) &&
                sameElements(criteria, that.criteria) &&
                sameElements(filters, that.filters) &&
                sameElements(targets, that.targets);
    }

    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + universe.hashCode();
        result = prime * result + locale.hashCode();
        result = prime * result + new HashSet(criteria).hashCode();
        result = prime * result + new HashSet(filters).hashCode();
        result = prime * result + new HashSet(targets).hashCode();
        return result;
    }

    private boolean sameElements(List listA, List listB) {
        return new HashSet(listA).equals(new HashSet(listB));
    }

    private void tokenizeLocationToSelectionsTargetsFilters(String location, List selections) {
        StringBuffer dataBuffer = new StringBuffer();   // storage for the data between tokens
        // This holds the delimiter that came before the current token. It starts as "/" because
        // the string starts with "//".
        char        tokenType = '/';                    // One of the following: / | :
        char[]      chars = location.toCharArray();
        // The loop below iterates one more time than there are characters in the source String,
        // so that the last token is flushed in the extra iteration.
        for (int i = 0; i <= chars.length; i++) {
            // The extra iteration uses 0x00 as a terminating delimiter.
            char c = (i < chars.length ? chars[i] : 0x00);
            // Check if the current char is an element delimiter
            if ("/|:\0".indexOf(c) == -1) {
                // If not a delimiter: append the char to the current token
                dataBuffer.append(c);
            } else {
                // If a delimiter: check for significance for the current buffer content
                if (!Strings.isEmpty(dataBuffer)) {
                    // Empty tokens between adjacent delimiters were skipped, so "//u//l" yields
                    // [u, l]. Each token goes to the list chosen by its preceding delimiter, and
                    // ":" is the remaining case, meaning targets.
                    if (tokenType == '/') {
                        selections.add(dataBuffer.toString());
                    } else if (tokenType == '|') {
                        filters.add(dataBuffer.toString());
                    } else {
                        targets.add(dataBuffer.toString());
                    }
                }
                // On the final pass this becomes the 0x00 terminator. That is harmless because the
                // loop ends there.
                tokenType = c;
                // Reset the dataBuffer to re-use for the tokens that follow
                dataBuffer.setLength(0);
            }
        }
    }

}
