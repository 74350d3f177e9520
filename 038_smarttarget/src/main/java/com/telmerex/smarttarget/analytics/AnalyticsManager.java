package com.telmerex.smarttarget.analytics;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilter;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;
import com.telmerex.smarttarget.analytics.tracking.ExperimentDimensions;
import com.telmerex.smarttarget.analytics.tracking.TrackingUrlParameter;
import com.telmerex.smarttarget.experiments.statistics.Variants;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for the Analytics implementations.
 * 
 * This is designed to be sub-classed by the provider specific implementations.
 * 
 */
public abstract class AnalyticsManager {
	/**
	 * Subclasses need a public no-argument constructor, because getConfiguredAnalyticsManager
	 * creates them by reflection.
	 */
	private static final Logger  LOG = LoggerFactory.getLogger(AnalyticsManager.class); 
	
	protected AnalyticsManager() {
	}
	
	private static final String ANALYTICS_MANAGER_KEY = "/Configuration/SmartTarget/Analytics/@implementationClass";
	
    /**
     * Retrieve an instance of the AnalyticsManager specified in the configuration.
     * 
     * @return instance of currently configured AnalyticsManager
     * @throws SmartTargetException if the @implementationClass cannot be found or instantiated
     */
    public static AnalyticsManager getConfiguredAnalyticsManager() throws SmartTargetException {
        String analyticsImplementationClassName = ConfigurationUtility.getProperty(ANALYTICS_MANAGER_KEY, null);
        
        // Every failure is wrapped in a new SmartTargetException, including the "not configured"
        // one thrown just below. That one therefore ends up as the cause of the outer exception.
        // Class lookup, cast and constructor errors are wrapped the same way.
        try {
            if (StringUtils.isEmpty(analyticsImplementationClassName)) {
                throw new SmartTargetException("No analytics provider implementation class configured.");
            }
            
            LOG.debug(String.format("Instantiating analytics manager for configured class name: %s", analyticsImplementationClassName));
                                 
            // The configured class must be public, have a public no-argument constructor and
            // extend AnalyticsManager. Otherwise this throws and the error is wrapped.
            return (AnalyticsManager)Class.forName(analyticsImplementationClassName).newInstance();
        } catch (Throwable t) {
            throw new SmartTargetException(t);
        }
    }
    
    private boolean initialized = false;
    private long timeoutInMilliSeconds;
    private String redirectUrl;
    
    /**
     * Reads the timeout and redirect URL once per instance and caches them. Configuration changes
     * made later are not seen by this instance. Public entry points call this first so the cached
     * fields are set before use.
     */
    private void initialize() throws SmartTargetException {
    	if (initialized) {
    		return;
    	}
    	timeoutInMilliSeconds = getConfiguration().getTimeoutInMilliSeconds();
    	redirectUrl = getConfiguration().getTrackingRedirectUrl();
    	initialized = true;
    }
    
    /**
     * Returns the configured timeout for Analytics.
     * 
     * @return TimeOut in MilliSeconds
     */
    public long getTimeoutInMilliSeconds() throws SmartTargetException {
    	initialize();
    	return timeoutInMilliSeconds;
    }
    
    /**
     * Returns the configured Tracking URL.
     * 
     * @return TrackingRedirectUrl
     */
    public String getTrackingRedirectUrl() throws SmartTargetException {
    	initialize();
        return redirectUrl;    	
    }
    
    /**
     * Returns the Analytics Configuration object.
     * 
     * @return AnalyticsConfiguration object.
     */
    public AnalyticsConfiguration getConfiguration() throws SmartTargetException {
    	// Returns a new object on every call. Subclasses may override it to supply
    	// provider-specific settings.
    	return new AnalyticsConfiguration();
    }
    
    /**
     * Facilitates the communication with the Analytics API.
     * 
     * @return An instance of the CustomDimensionNames class specific to the Analytics implementation. 
     */
    public abstract CustomDimensionNames getCustomDimensions();
    
    /**
     * Implements the Filter class for the implemented Analytics API. The StatisticsFilter allows filtering on
     * pre-defined settings.
     * 
     * @return An instance of the StatisticsFilter class for the implemented API.
     */
    public abstract StatisticsFilter getStatisticsFilter();
        
    /**
     * Performs the tracking of a view.
     * 
     * @param trackData TrackingData is used to track the experiment dimension data to Analytics.
     * @param metaData Non-standard data can be stored in the meta-data Dictionary to be tracked too Analytics.
     */
    public abstract void trackView(ExperimentDimensions trackData, Map<String, String> metaData);
    
    /**
     * Performs the tracking of a conversion.
     * 
     * @param trackData TrackingData is used to track the experiment dimension data to Analytics.
     * @param metaData Non-standard data can be stored in the meta-data Dictionary to be tracked too Analytics.
     */
    public abstract void trackConversion(ExperimentDimensions trackData, Map<String, String> metaData);
    
    /**
     * Retrieves the experiment statistics. By default it does this synchronous with a timeout - typically 5 seconds -
     * to avoid very long running queries.
     * 
     * @param fromDate The starting date of the time frame to retrieve data for.
     * @param toDate The ending date of the time frame to retrieve data for.
     * @param experimentDimensions The Experiment dimensions to return statistical data for.
     * @param timeDimensions The time dimensions to show data for. For example the hour dimension would show a resultset grouped by hour.
     * @param extraDimensions User interpretable dimensions to show data for.
     * @param filters Filters to be used for the query to return specific results.
     * @return An object that contains the query results.
     * @throws SmartTargetException Depending on the underlying API the exceptions may be different.
     */
    public AnalyticsResults getStatistics(Date fromDate, 
            Date toDate,
            StatisticsExperimentDimensions experimentDimensions,
            StatisticsTimeDimensions timeDimensions, 
            List<String> extraDimensions,
            StatisticsFilters filters) throws SmartTargetException {
    	initialize();
        // Passing -1 for both the start index and max results requests the provider's default
        // paging.
        return getStatistics(fromDate, toDate, experimentDimensions, timeDimensions, extraDimensions, filters, -1, -1);
    }
    
    /**
     * Retrieves the experiment statistics. By default it does this synchronous with a timeout - typically 5 seconds -
     * to avoid very long running queries.
     * 
     * @param fromDate The starting date of the time frame to retrieve data for.
     * @param toDate The ending date of the time frame to retrieve data for.
     * @param experimentDimensions The Experiment dimensions to return statistical data for.
     * @param timeDimensions The time dimensions to show data for. For example the hour dimension would show a resultset grouped by hour.
     * @param extraDimensions User interpretable dimensions to show data for.
     * @param filters Filters to be used for the query to return specific results.
     * @param startIndex The 1-based index of the first result to retrieve.
     * @param maxResults The maximum number of results to return.
     * @return An object that contains the query results.
     * @throws SmartTargetException Depending on the underlying API the exceptions may be different.
     */
    public AnalyticsResults getStatistics(Date fromDate, 
                                          Date toDate,
                                          StatisticsExperimentDimensions experimentDimensions,
                                          StatisticsTimeDimensions timeDimensions, 
                                          List<String> extraDimensions,
                                          StatisticsFilters filters,
                                          int startIndex,
                                          int maxResults) throws SmartTargetException {
    	initialize();
        // A new executor is created per query, using the cached timeout to bound how long the
        // provider call may run.
        StatisticsExecutor statisticsExecutor = new StatisticsExecutor(timeoutInMilliSeconds);
        try {
        	return statisticsExecutor.getStatistics(this, fromDate, toDate, experimentDimensions, timeDimensions, extraDimensions, filters, startIndex, maxResults);
        } catch (Exception e) {
        	// Timeouts, provider errors and interruptions all come out as SmartTargetException. An
        	// exception that already has that type gets wrapped again.
        	throw new SmartTargetException(e);
        }
    }
    
    /**
     * Retrieves the experiment statistics from the Analytics provider.
     * 
     * @param fromDate The starting date of the time frame to retrieve data for.
     * @param toDate The ending date of the time frame to retrieve data for.
     * @param experimentDimensions The Experiment dimensions to return statistical data for.
     * @param timeDimensions The time dimensions to show data for. For example the hour dimension would show a resultset grouped by hour.
     * @param extraDimensions User interpretable dimensions to show data for.
     * @param filters Filters to be used for the query to return specific results.
     * @param startIndex The 1-based index of the first result to retrieve.
     * @param maxResults The maximum number of results to return.
     * @return An object that contains the query results.
     * @throws Exception Depending on the underlying API the exceptions may be different.
     */
    protected abstract AnalyticsResults getStatisticsResults(Date fromDate, 
                                                             Date toDate,
                                                             StatisticsExperimentDimensions experimentDimensions,
                                                             StatisticsTimeDimensions timeDimensions, 
                                                             List<String> extraDimensions,
                                                             StatisticsFilters filters,
                                                             int startIndex,
                                                             int maxResults) throws Exception;
    
    public void calculateWinner(Variants variants) throws SmartTargetException {
    	initialize();
    	
    	// A new algorithm instance is used per call because it keeps per-run state in fields. It
    	// marks the winning Variant in place, and it may mark none.
    	ChiSquareAlgorithm algorithm = new ChiSquareAlgorithm();
        algorithm.process(variants);
    }
    
    public String addTrackingToLinks(String existingMarkup, ExperimentDimensions dimensions, Map<String, String> metaData) throws SmartTargetException {
    	initialize();
        
        String baseURL = getTrackingRedirectUrl();
        // An empty or blank redirect URL turns link tracking off, and the markup comes back
        // unchanged.
        if (StringUtils.isEmpty(baseURL) || StringUtils.isEmpty(baseURL.trim())) {
            return existingMarkup;
        }
        
        // Group 1 is "<a ... href=", group 2 is the opening quote, and group 3 is the URL up to
        // the same quote character. A backslash-escaped quote inside the URL does not end the
        // match. Unquoted href values are not matched and stay as they are.
        Pattern pattern = Pattern.compile("(<a[^>]*[\\s]+href=)([\"'])((?:\\\\\\2|.)*?)\\2");
        StringBuffer result = new StringBuffer();
        Matcher regexMatcher = pattern.matcher(existingMarkup);
        int count = 0;
        while (regexMatcher.find()) {
            // quoteReplacement stops "$" or "\" in the rebuilt URL from being read as group
            // references by appendReplacement.
            regexMatcher.appendReplacement(result, Matcher.quoteReplacement(getLinkReplacement(regexMatcher, dimensions, baseURL)));
            count++;
        }
        // Copies the markup after the last matched link, so text after the final anchor is kept.
        regexMatcher.appendTail(result);
        
        LOG.debug("Added tracking to " + count + " link(s) within the Experiment variant.");
        
        return result.toString();
    }
    
    protected String getLinkReplacement(Matcher m, ExperimentDimensions dimensions, String baseURL) throws SmartTargetException {
    	initialize();
        final int MAXIMUM_URL_LENGTH = 2083;
        
        String unchanged = m.group();
        
        String originalURL = m.group(3);
        // Links to a fragment on the same page are not tracked.
        if (originalURL.startsWith("#")) {
            return unchanged;
        }
        
        List<String> parameterList = new ArrayList<String>();
        String encoding = "UTF-8";
        try {
        
            // URL.
            parameterList.add("url=" + URLEncoder.encode(originalURL, encoding));
            
            // Dimension data.
            TrackingUrlParameter dataParameter = new TrackingUrlParameter(originalURL, dimensions);
            String data = dataParameter.serialize();
            // When there is no dimension data to send, the link is left untracked rather than
            // redirected without data.
            if (StringUtils.isEmpty(data)) {
                return unchanged;
            }
            parameterList.add("data=" + URLEncoder.encode(data, encoding));
        } catch (UnsupportedEncodingException e) {
            LOG.error("Failed to encode URL using " + encoding + ". The link will not be tracked.", e);
            return unchanged;
        }
        
        // For example, href="/page" with base "/redirect/" becomes
        // href="/redirect/?url=%2Fpage&data=..." with the data part URL-encoded.
        String newURL = baseURL + "?" + org.apache.commons.lang.StringUtils.join(parameterList.toArray(), "&");
        
        // Links whose rebuilt URL would exceed this length keep their original href.
        if (newURL.length() > MAXIMUM_URL_LENGTH) {
            LOG.warn("Unable to track Experiment link as the resulting URL was bigger than the allowed maximum of " + MAXIMUM_URL_LENGTH + " characters. Dimensions: " + dimensions);
            return unchanged;
        }
        
        String precedingHtml = m.group(1);
        String quote = m.group(2);
        // The rest of the original tag after the closing quote is not part of the match, so
        // appendReplacement keeps it.
        return precedingHtml + quote + newURL + quote;
    }
}
