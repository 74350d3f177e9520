/*
 * Collects criteria in three lists (location, parameter and search) and turns them into a query
 * string of the form fh_location=//universe/locale... followed by &-joined parameters. execute
 * hands that string to TimeoutQueryRunner together with the visitor's triggers and the publication
 * URI. parseQueryString works the other way: it splits a navigation link on '&' and sends fh_, st_
 * and other names to handlers that rebuild criteria through addCriteria. Building changes state:
 * each buildQuery call replaces the fh_user_date, st_active_period and paging entries in the
 * parameter list from currentDate, startIndex and maxItems. Registered listeners run before and
 * after each execute.
 */
package com.telmerex.smarttarget.query.builder;

import com.telmerex.ambientdata.AmbientDataContext;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.query.Query;
import com.telmerex.smarttarget.query.ResultSet;
import com.telmerex.smarttarget.tags.TimeoutQueryRunner;
import com.telmerex.smarttarget.utils.AmbientDataHelper;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.DateTimeConverters;
import com.telmerex.smarttarget.utils.TcmUri;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a SmartTarget query, which can be executed through the TimeoutQueryRunner
 */
public class QueryBuilder
{
    private static final Logger LOG = LoggerFactory.getLogger(QueryBuilder.class);

    /**
     * The whole location value (prefix, location fragments and search term) is substituted here as
     * the first query parameter.
     */
    private static final String LOCATION_TEMPLATE = "fh_location=%s";
    /**
     * With universe 'u' and locale 'l' this gives '//u/l', which buildLocation writes first and
     * handleLocation requires as the prefix of a parsed location.
     */
    private static final String UNIVERSE_LOCALE_TEMPLATE = "//%s/%s";
    /**
     * Fragments beginning with this word, or with '!' and this word, are parsed as category
     * fragments rather than attribute fragments.
     */
    private static final String HIERARCHICAL_ATTRIBUTE = "categories";
    
    // Custom hierarchical attribute pattern
    private static final Pattern	CUSTOM_HIERARCHICAL_ATTRIBUTE_PATTERN = Pattern.compile(".*\\{(.*)\\}");
    
    // Pattern matching the publication URI and the category part of a hierarchical location fragment
    private static final Pattern HIERARCHICAL_LOCATION_PATTERN = 
    		Pattern.compile(".*\\{.*_(tcm_0_\\d*_1)_?(.*)\\}");

    private static final String PARAMETER_DELIMITER = "&";
    private static final String NAMEVALUE_DELIMITER = "=";
    private static final String LOCATION_DELIMITER = "/";
    private static final String FH_LOCATION_PARAMETER = "fh_location";
    private static final String FH_PAGEVIEW_PARAMETER = "fh_pageview";
    private static final String FH_SECONDID_PARAMETER = "fh_secondid";
    private static final String FH_START_INDEX_PARAMETER = "fh_start_index";
    private static final String FH_VIEW_SIZE_PARAMETER = "fh_view_size";
    private static final String ST_PUBLICATION_PARAMETER = "st_publication";
    private static final String ST_REGION_PARAMETER = "st_region";
    /**
     * This is the three characters '$s=', which is why handleLocation strips a search fragment
     * with substring(3).
     */
    private static final String SEARCH_PARAMETER = "$s" + NAMEVALUE_DELIMITER;

    /**
     * Reformatted into fh_user_date and st_active_period on every build; it starts as the
     * construction time with DateTimeConverters.addTimeZone applied.
     */
    private Date currentDate;

    /**
     * A parsed fh_view parameter is dropped without creating any criterion.
     */
    private static final String FH_VIEW = "fh_view";

    private Query query;

    private String universe;
    private String locale;
    /**
     * Passed to TimeoutQueryRunner as a string; setTimeout names it in milliseconds.
     */
    private int timeout;
    /**
     * Paging values use -1 as unset; addPagingParameters emits fh_start_index or fh_view_size only
     * when the value is 0 or more.
     */
    private int startIndex;
    private int maxItems;
    /**
     * A criterion lands in every list whose interface it implements, because addCriteria checks
     * each type separately.
     */
    private List<Criteria> locationCriteria;
    private List<Criteria> parameterCriteria;
    /**
     * Holds at most one entry, which addCriteria enforces.
     */
    private List<Criteria> searchCriteria;
    private List<QueryListener> listeners;
    /**
     * Set by parseQueryString when the location or search list is non-empty afterwards, which
     * includes criteria present before the parse.
     */
    private boolean parsedFromNavigationLink;

    /**
     * Constructs a QueryBuilder for the default universe and locale.
     */
    public QueryBuilder()
    {
        this(ConfigurationUtility.getDefaultUniverse(), ConfigurationUtility.getDefaultLocale());
    }

    /**
     * Constructs an QueryBuilder for the specified universe and locale.
     * @param universe Universe name
     * @param locale locale name
     */
    public QueryBuilder(String universe, String locale)
    {
        this.timeout = ConfigurationUtility.getQueryTimeout();
        this.startIndex = -1;
        this.maxItems = -1;

        this.parsedFromNavigationLink = false;

        LOG.debug(String.format("Created QueryBuilder for %s and %s", universe, locale));

        this.listeners = new ArrayList<>();
        this.locationCriteria = new ArrayList<>();
        this.parameterCriteria = new ArrayList<>();
        this.searchCriteria = new ArrayList<>();

        this.query = new Query(universe, locale);

        this.universe = universe;
        this.locale = locale;
        // The date is fixed here, so a builder kept and executed later still queries at
        // construction time unless setCurrentDate is called.
        this.currentDate = DateTimeConverters.addTimeZone(Calendar.getInstance().getTime());
    }

    /**
     * Constructs a QueryBuilder for the default universe and locale with a publication and regions as initial criteria.
     * @param pubTcmUri publication 
     * @param regionList list of regions
     * @throws SmartTargetException on general error
     */
    public QueryBuilder(TcmUri pubTcmUri, List<String> regionList) throws SmartTargetException
    {
        this(ConfigurationUtility.getDefaultUniverse(), ConfigurationUtility.getDefaultLocale(), pubTcmUri, regionList);
    }

    /**
     * Constructs an QueryBuilder for the specified universe and locale as well as setting some initial criteria.
     * @param universe Name of universe
     * @param locale Name of locale
     * @param pubTcmUri publication TcmUri
     * @param regionList list of regions
     * @throws SmartTargetException on general error
     */
    public QueryBuilder(String universe, String locale, TcmUri pubTcmUri, List<String> regionList)
        throws SmartTargetException
    {
        this.timeout = ConfigurationUtility.getQueryTimeout();
        this.startIndex = -1;
        this.maxItems = -1;

        this.parsedFromNavigationLink = false;

        LOG.debug(String.format("Created QueryBuilder for %s and %s", universe, locale));

        this.listeners = new ArrayList<>();
        this.locationCriteria = new ArrayList<>();
        this.parameterCriteria = new ArrayList<>();
        this.searchCriteria = new ArrayList<>();

        this.query = new Query(universe, locale);

        this.universe = universe;
        this.locale = locale;

        // The publication goes to the parameter list, where getContextPublicationUri later finds
        // it for execute.
        addCriteria(new PublicationCriteria(pubTcmUri));
        // Also adds a location criterion for the same publication with an empty category part.
        addCriteria(new HierarchicalLocationCriteria(pubTcmUri, "", LocationOperator.CONTAINS));
        this.currentDate = DateTimeConverters.addTimeZone(Calendar.getInstance().getTime());
        // regionList must be non-null; each entry becomes its own RegionCriteria, and an empty
        // list adds none.
        for (String regionString : regionList)
        {
            addCriteria(new RegionCriteria(regionString));
        }
    }

    public void clearAllCriteria()
    {
        // Fresh lists replace the old ones, so lists returned earlier by the getters keep their
        // contents; paging values, date, timeout and listeners are left as they are.
        this.locationCriteria = new ArrayList<>();
        this.parameterCriteria = new ArrayList<>();
        this.searchCriteria = new ArrayList<>();
    }

    /**
     * Add a Criteria into the QueryBuilder
     * @param criteria the criteria to add
     * @return for method chaining
     * @throws SmartTargetException on general error info
     */
    public QueryBuilder addCriteria(Criteria criteria) throws SmartTargetException
    {
        // A null criteria fails here on toString before any list is touched.
        LOG.debug(String.format("Adding %s", criteria.toString()));

        // The three checks are independent, so an object implementing several criteria interfaces
        // is added to each matching list, and one implementing none is silently ignored.
        if (criteria instanceof LocationCriteria)
        {
            this.locationCriteria.add(criteria);
        }
        if (criteria instanceof ParameterCriteria)
        {
            this.parameterCriteria.add(criteria);
        }
        if (criteria instanceof SearchCriteria)
        {
            // Only one search criterion is kept: re-adding an equal one is a no-op, while a
            // different one throws. The location and parameter lists accept duplicates.
            boolean hasSearchCriteria = this.searchCriteria.size() > 0;

            if (hasSearchCriteria)
            {
                if (this.searchCriteria.get(0).equals(criteria))
                {
                    return this;
                }
                throw new SmartTargetException("Only one SearchCriteria allowed");
            }
            this.searchCriteria.add(criteria);
        }

        return this;
    }

    /**
     * Remove the Criteria from the QueryBuilder
     * @param criteria the criteria to remove
     * @return for method chaining
     */
    public QueryBuilder removeCriteria(Criteria criteria)
    {
        // List.remove drops only the first element equal to the argument, using the criterion's
        // equals, so each call removes one duplicate.
        LOG.debug(String.format("Removing %s", criteria.toString()));

        if (criteria instanceof LocationCriteria)
        {
            this.locationCriteria.remove(criteria);
        }
        if (criteria instanceof ParameterCriteria)
        {
            this.parameterCriteria.remove(criteria);
        }
        if (criteria instanceof SearchCriteria)
        {
            this.searchCriteria.remove(criteria);
        }

        return this;
    }

    /**
     * Returns the live list, so changes a caller makes to it alter the next built query.
     */
    public List<Criteria> getLocationCriteria()
    {
        return this.locationCriteria;
    }

    public List<Criteria> getParameterCriteria()
    {
        return this.parameterCriteria;
    }

    public List<Criteria> getSearchCriteria()
    {
        return this.searchCriteria;
    }

    public Date getCurrentDate()
    {
        return this.currentDate;
    }

    /**
     * Sets the current date against which the query is run.
     * @param value the date to run against
     */
    public void setCurrentDate(final Date value)
    {
        this.currentDate = value;
    }

    /**
     * Gets the first parameter criteria found with a specified parameterName
     * @param parameterName the name of the parameter
     * @return the parameter criteria found to match the parameter name
     */
    public ParameterCriteria getParameterCriteriaByName(String parameterName)
    {
        // Scans linearly in insertion order and returns the first match, or null when no criterion
        // has that name.
        for (Criteria criteria : this.parameterCriteria)
        {
            if (criteria instanceof ParameterCriteria)
            {
                ParameterCriteria paramCriteria = (ParameterCriteria)criteria;
                if (paramCriteria.getParameterName().equals(parameterName))
                {
                    return paramCriteria;
                }
            }
        }
        return null;
    }

    /**
     * Parses a navigation link query string into the query object, additive to the existing query.
     * @param queryString the query string to parse
     * @throws SmartTargetException on general error info
     */
    public void parseQueryString(String queryString)
        throws SmartTargetException
    {
        // Keeps existing criteria and adds the parsed ones.
        parseQueryString(queryString, false);
    }

    /**
     * Parses a navigation link query string into the query object
     * @param queryString the query string to parse
     * @param clearCriteria this can be used to clear any criteria so that the parse is not additive
     * @throws SmartTargetException on general error info
     */
    public void parseQueryString(String queryString, boolean clearCriteria)
        throws SmartTargetException
    {
        // The flag is reset first, so a parse that throws part way leaves it false.
        this.parsedFromNavigationLink = false;

        LOG.info(String.format("Parsing query string: %s", queryString));

        if (clearCriteria)
        {
            // Only the criteria lists are cleared; startIndex and maxItems from an earlier parse
            // or setter remain.
            clearAllCriteria();
        }

        // StringTokenizer skips empty tokens, so '&&' and a leading or trailing '&' add nothing,
        // and an empty string parses to no criteria; a null string throws.
        StringTokenizer st = new StringTokenizer(queryString, PARAMETER_DELIMITER);
        while (st.hasMoreElements())
        {
            String element = st.nextToken();

            // Routing is by prefix only: 'fh_' tokens go first, then 'st_' tokens, and everything
            // else becomes a custom parameter.
            if (element.startsWith("fh_"))
            {
                handleFredhopperParameters(element);
            }
            else if (element.startsWith("st_"))
            {
                handleSmartTargetParameters(element);
            }
            else
            {
                handleParameter(element);
            }
        }

        LOG.info(String.format("Parsed queryString '%s' into %s LocationCriteria, %s SearchCriteria and %s ParameterCriteria",
                               queryString, this.locationCriteria.size(), this.searchCriteria.size(), this.parameterCriteria.size()));

        // The check is on the full lists, so with additive parsing earlier criteria also set the
        // flag.
        if (this.locationCriteria.size() > 0 || this.searchCriteria.size() > 0)
        {
            this.parsedFromNavigationLink = true;
        }

    }

    /**
     * Query the SmartTarget API, use the criteria put into this QueryBuilder to run the query.
     * @return the resultset matching the criteria
     * @throws SmartTargetException on general error info
     */
    public ResultSet execute()
        throws SmartTargetException
    {
        // buildQuery(false) gives the unencoded form and also rewrites the date and paging
        // parameters in the list.
        String queryString = buildQuery(false);

        LOG.debug("Executing Query: " + queryString);

        // Listeners run before the runner is created; an exception from any listener stops
        // execution and skips the after-event.
        fireBeforeExecute();

        // The timeout is sent as its decimal string, so 5000 becomes '5000'.
        TimeoutQueryRunner runner = new TimeoutQueryRunner(String.valueOf(timeout));
        // The publication may be null when no PublicationCriteria has been added. The triggers are
        // those of the visitor of the current request.
        ResultSet result = runner.executeQuery(queryString, "", AmbientDataHelper.getTriggers(AmbientDataContext.getCurrentClaimStore()),
                                               getContextPublicationUri());

        // Reached only when the query returned without throwing; listeners receive the same result
        // object that is returned to the caller.
        fireAfterExecute(result);

        return result;
    }

    /**
     * Is called when you output the querybuilder with .toString()
     * @return the query string built from the criteria
     */
    @Override
    public String toString()
    {
        // Produces the same string execute would send, with the same side effects on the parameter
        // list; the checked exception becomes a RuntimeException because toString cannot declare
        // it.
        try
        {
            return buildQuery(false);
        }
        catch (SmartTargetException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    public String getUniverse()
    {
        return this.universe;
    }

    public String getLocale()
    {
        return this.locale;
    }

    /**
     * Obtains the PublicationCriteria part of the location from Parameter Criteria
     * @return TcmPublicationUri from parameter criteria
     */
    public String getContextPublicationUri()
    {
        // Returns the value of the first PublicationCriteria in insertion order, or null when
        // there is none, and execute passes that on as the publication.
        for (Criteria criteria : getParameterCriteria())
        {
            // Parameter criteria consists of other criteria such as
            // page view and place related info, pick the Publication Info
            // from Parameter Criteria
            if (criteria instanceof PublicationCriteria)
            {
                PublicationCriteria publicationCriteria = (PublicationCriteria)criteria;
                return publicationCriteria.getParameterValue();
            }
        }

        return null;
    }

    public int getStartIndex()
    {
        return this.startIndex;
    }

    public void setStartIndex(final int value)
    {
        this.startIndex = value;
    }

    public int getMaxItems()
    {
        return this.maxItems;
    }

    public void setMaxItems(final int value)
    {
        this.maxItems = value;
    }

    public int getTimeout()
    {
        return this.timeout;
    }

    public void setTimeout(int timeoutInMilliseconds)
    {
        this.timeout = timeoutInMilliseconds;
    }

    public boolean isParsedFromNavigationLink()
    {
        return this.parsedFromNavigationLink;
    }

    public void addListener(QueryListener listener)
    {
        // Duplicates are allowed, and a listener added twice is called twice per event.
        this.listeners.add(listener);
    }

    public void removeListener(QueryListener listener)
    {
        // Removes a single registration per call.
        this.listeners.remove(listener);
    }

    private void fireBeforeExecute()
        throws SmartTargetException
    {
        // One event object is shared by all listeners, which run in registration order.
        BeforeExecuteEventArgs event = new BeforeExecuteEventArgs(this);
        for (QueryListener listener : this.listeners)
        {
            listener.beforeExecute(event);
        }
    }

    private void fireAfterExecute(ResultSet result)
        throws SmartTargetException
    {
        AfterExecuteEventArgs event = new AfterExecuteEventArgs(this, result);
        for (QueryListener listener : this.listeners)
        {
            listener.afterExecute(event);
        }
    }

    private String buildQuery(boolean urlEncode)
            throws SmartTargetException {
    	// Order matters: the date criteria and paging values must be written into the parameter
    	// list before buildParameters reads it.
    	setCurrentDateCriteria();
        String locationParameter = buildLocation(urlEncode);
        addPagingParameters();
        String parameters = buildParameters(urlEncode);

        StringBuffer result = new StringBuffer();
        result.append(locationParameter);
        // The '&' is added only when both parts are non-empty. For universe 'u', locale 'l' and no
        // other criteria, the result is 'fh_location=//u/l' followed by '&' and the two date
        // parameters.
        if ((locationParameter.length() > 0) && (parameters.length() > 0))
        {
        	result.append(PARAMETER_DELIMITER);
        }
        result.append(parameters);

        return result.toString();
    }
    
    private void setCurrentDateCriteria()
    	throws SmartTargetException {
    	// Any existing fh_user_date or st_active_period, including one parsed from a link, is
    	// replaced, so only currentDate decides the date sent. Only the first criterion with each
    	// name is removed.
    	ParameterCriteria currentDateCriteria = getParameterCriteriaByName("fh_user_date");
        ParameterCriteria activePeriodCriteria = getParameterCriteriaByName("st_active_period");
        
        if (currentDateCriteria != null) {
        	getParameterCriteria().remove(currentDateCriteria);
        }
        if (activePeriodCriteria != null) {
        	getParameterCriteria().remove(activePeriodCriteria);
        }

        // Both parameters carry the same formatted string.
        String currentDateString = DateTimeConverters.convertToFredhopperUserDateFormat(this.currentDate);
        currentDateCriteria = new CustomParameterCriteria("fh_user_date", currentDateString);
        activePeriodCriteria = new CustomParameterCriteria("st_active_period", currentDateString);
        
        // Appended at the end, so after a build these two come last except for any paging entries
        // added next.
        this.parameterCriteria.add(currentDateCriteria);
        this.parameterCriteria.add(activePeriodCriteria);

    }

    private String buildLocation(boolean urlEncode)
    {
        StringBuffer locationValueBuffer = new StringBuffer();
        // Location fragments follow the prefix in the order they were added, then the term of the
        // single search criterion, so the order of addCriteria calls is the order in the location.
        locationValueBuffer.append(String.format(UNIVERSE_LOCALE_TEMPLATE, this.universe, this.locale));
        for (Criteria criteria : this.locationCriteria)
        {
            locationValueBuffer.append(((LocationCriteria)criteria).getLocation(this.universe));
        }
        if (this.searchCriteria.size() > 0)
        {
            locationValueBuffer.append(((SearchCriteria)this.searchCriteria.get(0)).getSearchTerm());
        }

        String value = locationValueBuffer.toString();
        return String.format(LOCATION_TEMPLATE, value);
    }

    private String buildParameters(boolean urlEncode)
    {
        StringBuffer result = new StringBuffer();
        // An empty list gives an empty string, which buildQuery then joins without a delimiter.
        if (this.parameterCriteria.size() == 0)
        {
            return "";
        }
        for (Criteria criteria : this.parameterCriteria)
        {
            result.append(((ParameterCriteria)criteria).getParameter(urlEncode));
            result.append(PARAMETER_DELIMITER);
        }
        // Each parameter is followed by '&', so the last character is cut off: 'a=1&b=2&' becomes
        // 'a=1&b=2'.
        return result.toString().substring(0, result.length() - 1);
    }

    private void addPagingParameters()
    {
        if (this.maxItems > -1)
        {
            // Any previous entry with this name is removed first, so repeated builds do not stack
            // duplicates; when none exists, remove(null) changes nothing.
            this.parameterCriteria.remove(getParameterCriteriaByName(FH_VIEW_SIZE_PARAMETER));
            this.parameterCriteria.add(new CustomParameterCriteria(FH_VIEW_SIZE_PARAMETER, String.valueOf(this.maxItems)));
        }
        if (this.startIndex > -1)
        {
            this.parameterCriteria.remove(getParameterCriteriaByName(FH_START_INDEX_PARAMETER));
            this.parameterCriteria.add(new CustomParameterCriteria(FH_START_INDEX_PARAMETER, String.valueOf(this.startIndex)));
        }
    }

    private void handleFredhopperParameters(String parameter)
        throws SmartTargetException
    {
        // Splits at the first '=', so the value may contain more '=' signs:
        // 'fh_location=//u/l/a=b' gives name 'fh_location' and value '//u/l/a=b'. The token must
        // contain '='.
        int position = parameter.indexOf(NAMEVALUE_DELIMITER);
        String name = parameter.substring(0, position);
        String value = parameter.substring(position + 1); // everything after the delimiter
        LOG.info(String.format("Parsing Fredhopper parameter %s: %s", new Object[] {name, value}));

        // URL-decoding runs before unescaping here, while handleParameter uses the opposite order.
        value = UrlEncoderDecoder.decode(value);
        value = UnicodeEncoder.unescape(value);

        if (name.equals(FH_VIEW))
        {
            return;
        }
        if (name.equals("fh_location"))
        {
            handleLocation(value);
        }
        else if (name.equals("fh_pageview"))
        {
            addCriteria(new PageviewCriteria(Pageview.valueOf(value)));
        }
        else if (name.equals("fh_secondid"))
        {
            addCriteria(new SecondIdCriteria(value));
        }
        else if (name.equals("fh_start_index"))
        {
            // Stored in the field rather than as a criterion, and addPagingParameters turns it
            // back into a parameter at build time. A non-numeric value throws
            // NumberFormatException.
            this.startIndex = Integer.parseInt(value);
        }
        else if (name.equals("fh_view_size"))
        {
            this.maxItems = Integer.parseInt(value);
        }
        else
        {
            // The raw token is passed on, so handleParameter splits and decodes it again from the
            // start.
            LOG.debug(String.format("unknown or unhandled fredhopper parameter %s, treating as custom parameter",
                                    new Object[] { parameter }));
            handleParameter(parameter);
        }
    }

    private void handleLocation(String location)
            throws SmartTargetException {
    	// A location for another universe or locale is rejected rather than merged.
    	String basePart = String.format(UNIVERSE_LOCALE_TEMPLATE,
                new Object[] { this.universe, this.locale });
        if (!location.startsWith(basePart)) {
            throw new SmartTargetException(String.format(
                    "unable to parse '%s' as it is for a different universe or locale.",
                    new Object[] { location }));
        }
        // The prefix is removed and the rest is split on '/', skipping empty pieces:
        // '//u/l/categories{x}/$s=shoes' gives the fragments 'categories{x}' and '$s=shoes'.
        location = location.substring(basePart.length());
        StringTokenizer st = new StringTokenizer(location, LOCATION_DELIMITER);
        while (st.hasMoreTokens()) {
            String locationFragment = st.nextToken();
            // Search terms are checked first. Other fragments starting with "categories" or
            // "!categories" are hierarchical, and the rest are attribute fragments.
            if (locationFragment.startsWith(SEARCH_PARAMETER)) {
                // Drops the three characters of '$s=', leaving the term; a second search fragment
                // whose criterion is not equal to the first throws in addCriteria.
                addCriteria(new SearchTermCriteria(locationFragment.substring(3)));
            } else if (locationFragment.startsWith(HIERARCHICAL_ATTRIBUTE)
                    || locationFragment.startsWith("!" + HIERARCHICAL_ATTRIBUTE)) {
                handleCategoryLocationFragment(locationFragment);
            } else {
                handleAttributeLocationFragment(locationFragment);
            }
        }
    }
    
    private void handleCategoryLocationFragment(String locationFragment)
    		throws SmartTargetException {
    	// Category fragments always use CONTAINS, and negate is passed only to
    	// CustomLocationCriteria below.
    	LocationOperator operator = LocationOperator.CONTAINS;
        boolean negate = locationFragment.startsWith("!");
        Matcher matcher = HIERARCHICAL_LOCATION_PATTERN.matcher(locationFragment);
        // Example: 'categories{x_tcm_0_5_1_abc}' gives group 1 'tcm_0_5_1', rewritten to
        // 'tcm:0-5-1', and group 2 'abc'; without the '_abc' part, group 2 is empty.
        boolean matchFound = matcher.find();
        if (matchFound) {
            String group1 = matcher.group(1)
            		.replaceFirst("_", ":").replace("_", "-");
            String group2 = matcher.group(2);
            TcmUri publicationId;
            try {
                publicationId = new TcmUri(group1);
            } catch (ParseException e) {
                throw new SmartTargetException(String.format(
                        "Unable to parse the found match as a valid TcmUri: '%s'",
                        new Object[] { group1 }));
            }
        
            addCriteria(
                new HierarchicalLocationCriteria(publicationId, group2, operator));

            return;
        }
                
        // Fragments without a publication part fall back to the brace contents, so
        // '!categories{foo}' gives 'foo' with negate true. A fragment matching neither pattern
        // adds nothing.
        matcher = CUSTOM_HIERARCHICAL_ATTRIBUTE_PATTERN.matcher(locationFragment);
        matchFound = matcher.find();
        if (matchFound) {
        	addCriteria(new CustomLocationCriteria(matcher.group(1), operator, negate));
        }
    }
    
    private void handleAttributeLocationFragment(String locationFragment)
            throws SmartTargetException {
        // A leading '!' marks negation and is stripped before tokenizing.
        boolean negate = locationFragment.startsWith("!");

        if (negate) {
            locationFragment = locationFragment.substring(1);
        }
        // Any of '=', '>' and '<' splits the fragment, and a run of them counts as one delimiter.
        // Three tokens mean a range such as '10<price<20' (lower 10, name price, upper 20), two
        // tokens mean a name and a value, and any other count adds nothing.
        StringTokenizer st = new StringTokenizer(locationFragment, "=><");
        if (st.countTokens() == 3) {
            RangeOperator operator = RangeOperator.BETWEEN;
            String lower = UnicodeEncoder.unescape(st.nextToken());
            String name = st.nextToken();
            String upper = UnicodeEncoder.unescape(st.nextToken());
            addCriteria(new AttributeCriteria(name, lower, upper, operator, negate));
        } else if (st.countTokens() == 2) {
            String name = st.nextToken();
            String value = st.nextToken();

            // Braces mark a multi-value set. The operator depends on which delimiter character
            // appears and, for '>', on the separator: 'c={a;b}' is ALL_EXCLUSIVE, 'c<{a,b}'
            // ANY_EXCLUSIVE, 'c>{a;b}' ANY and 'c>{a,b}' ALL.
            boolean isMultiValueType = (value.startsWith("{")) && (value.endsWith("}"));
            if (isMultiValueType) {
                value = value.substring(1, value.length() - 1);
                if (locationFragment.contains("=")) {
                    addCriteria(
                        new AttributeCriteria(name,
                            valueToList(value, ";"),
                                MultiValueOperator.ALL_EXCLUSIVE, negate));
                } else if (locationFragment.contains("<")) {
                    addCriteria(
                        new AttributeCriteria(name,
                                                                      valueToList(value, ","),
                                                                      MultiValueOperator.ANY_EXCLUSIVE, negate));
                } else if (locationFragment.contains(">")) {
                    if (value.contains(";"))
                        addCriteria(
                            new AttributeCriteria(name,
                                                                          valueToList(value, ";"),
                                                                          MultiValueOperator.ANY, negate));
                    else {
                        addCriteria(
                            new AttributeCriteria(name,
                                valueToList(value, ","),
                                MultiValueOperator.ALL, negate));
                    }
                } else {
                    LOG.error(String.format("Unable to parse multi value type location fragment: '%s'.", new Object[] { locationFragment }));
                }
            } else {
                SingleValueOperator operator;
                // Without braces the value is still split on ';', so 'size=s;m' yields EQUALS with
                // ['s', 'm'], and '>' maps to GREATER_THAN_OR_EQUALS.
                List<String> values = valueToList(value, ";");
                if (locationFragment.contains("=")) {
                    operator = SingleValueOperator.EQUALS;
                    addCriteria(new AttributeCriteria(name, values, operator, negate));
                }
                else if (locationFragment.contains("<")) {
                    operator = SingleValueOperator.LESS_THAN;
                    addCriteria(new AttributeCriteria(name, values, operator, negate));
                }
                else if (locationFragment.contains(">")) {
                    operator = SingleValueOperator.GREATER_THAN_OR_EQUALS;
                    addCriteria(new AttributeCriteria(name, values, operator, negate));
                } else {
                    LOG.error(String.format("Unable to parse single value type location fragment: '%s'.",
                                            new Object[] { locationFragment }));
                }
            }
        }
    }

    private void handleSmartTargetParameters(String parameter)
        throws SmartTargetException
    {
        // StringTokenizer keeps only the text up to the next '=': 'st_region=a=b' gives value 'a',
        // and a token with no '=' gives an empty value.
        StringTokenizer st = new StringTokenizer(parameter, NAMEVALUE_DELIMITER);
        String name = st.nextToken();
        String value = st.hasMoreTokens() ? st.nextToken() : "";

        try
        {
            LOG.info(String.format("Parsing SmartTarget parameter %s: %s", new Object[] {name, value}));

            value = UrlEncoderDecoder.decode(value);
            value = UnicodeEncoder.unescape(value);

            if (name.equals(ST_PUBLICATION_PARAMETER))
            {
                // The value must parse as a TcmUri; a ParseException is rethrown as
                // SmartTargetException.
                addCriteria(new PublicationCriteria(new TcmUri(value)));
            }
            else if (name.equals(ST_REGION_PARAMETER))
            {
                addCriteria(new RegionCriteria(value));
            }
            else
            {
                LOG.debug(String.format("unknown or unhandled smarttarget parameter %s, treating as custom parameter",
                                        parameter));
                // Unknown st_ names are kept as custom parameters built from the raw token.
                handleParameter(parameter);
            }
        }
        catch (ParseException e)
        {
            throw new SmartTargetException(String.format("parameter %s is not a tcmuri", parameter), e);
        }
    }

    private void handleParameter(String parameter)
        throws SmartTargetException
    {
        // Uses the same split as the st_ handler, and consecutive '=' signs count as one, so
        // 'a==b' gives name 'a' and value 'b'.
        StringTokenizer st = new StringTokenizer(parameter, NAMEVALUE_DELIMITER);
        String name = st.nextToken();
        String value = st.hasMoreTokens() ? st.nextToken() : "";

        LOG.info(String.format("Parsing parameter %s: %s", new Object[] {name, value}));

        // Unescaping runs before URL-decoding here, the reverse of the fh_ and st_ handlers.
        value = UnicodeEncoder.unescape(value);
        value = UrlEncoderDecoder.decode(value);

        addCriteria(new CustomParameterCriteria(name, value));
    }

    private List<String> valueToList(String values, String separator)
    {
        List<String> result = new ArrayList<>();
        // String.split takes a regex, in which ';' and ',' are literal. Trailing empty items are
        // dropped, while an empty input yields one empty string.
        for (String value : values.split(separator))
        {
            result.add(UnicodeEncoder.unescape(value));
        }
        return result;
    }

    protected String createNavigationLink()
    {
        try
        {
            // Passes urlEncode true, which buildParameters forwards to each getParameter call; any
            // failure is wrapped in a RuntimeException.
            return buildQuery(true);
        }
        catch (final Throwable t)
        {
            throw new RuntimeException(t);
        }
    }
}
