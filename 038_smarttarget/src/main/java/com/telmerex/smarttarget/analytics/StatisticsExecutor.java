package com.telmerex.smarttarget.analytics;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.analytics.results.AnalyticsResults;
import com.telmerex.smarttarget.analytics.statistics.StatisticsExperimentDimensions;
import com.telmerex.smarttarget.analytics.statistics.StatisticsFilters;
import com.telmerex.smarttarget.analytics.statistics.StatisticsTimeDimensions;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Executes the call to the Analytics Statistics Provider. When a certain time has elapsed it stops the call with a SmartTargetException.
 */
public class StatisticsExecutor {
	/**
	 * A timeout of 0 or less makes future.get give up at once unless the provider call has already
	 * finished.
	 */
	long timeOutInMilliSeconds = 0;
	
	public StatisticsExecutor(long timeOutInMilliSeconds) {
		this.timeOutInMilliSeconds = timeOutInMilliSeconds;
	}
	
	/**
     * Retrieves the experiment statistics. By default it does this synchronous with a timeout - typically 5 seconds -
     * to avoid very long running queries.
     * 
     * @param manager The AnalyticsManager that is used to get the Statistics.
     * @param startDate The starting date of the time frame to retrieve data for.
     * @param endDate The ending date of the time frame to retrieve data for.
     * @param experimentDimensions The Experiment dimensions to return statistical data for.
     * @param timeDimensions The time dimensions to show data for. For example the hour dimension would show a resultset grouped by hour.
     * @param extraDimensions User interpretable dimensions to show data for.
     * @param filters Filters to be used for the query to return specific results.
     * @param startIndex The 1-based index of the first result to retrieve, default = -1.
     * @param maxResults The maximum number of results to return, default = -1.
     * @return An object that contains the query results.
     * @throws SmartTargetException Depending on the underlying API the exceptions may be different.
     */
	protected AnalyticsResults getStatistics(AnalyticsManager manager,
                                             Date startDate,
                                             Date endDate,
                                             StatisticsExperimentDimensions experimentDimensions,
                                             StatisticsTimeDimensions timeDimensions, 
                                             List<String> extraDimensions,
                                             StatisticsFilters filters,
                                             int startIndex,
                                             int maxResults) throws Exception {
		
		// The arguments are copied into the reader because Callable.call takes no parameters.
		StatisticsReader reader = new StatisticsReader();
		reader.setManager(manager);
		reader.setStartDate(startDate);
		reader.setEndDate(endDate);
		reader.setExperimentDimensions(experimentDimensions);
		reader.setTimeDimensions(timeDimensions);
		reader.setExtraDimensions(extraDimensions);
		reader.setFilters(filters);
		reader.setStartIndex(startIndex);
		reader.setMaxResults(maxResults);
		
		// A fresh single-thread executor per query, so one slow query cannot hold up others.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<AnalyticsResults> future = executor.submit(reader);
		
		try {
			// Provider exceptions arrive wrapped in ExecutionException. Only the timeout is turned
			// into SmartTargetException here, and everything else goes up to the caller.
			return future.get(timeOutInMilliSeconds, TimeUnit.MILLISECONDS); 
		}
		catch (TimeoutException ex) {
			throw new SmartTargetException(String.format("Getting statistics timed out. Current timeout: %s milliseconds. You can change the timeout by adding or altering the 'timeoutInMilliseconds' attribute on the Analytics configuration section."
					,timeOutInMilliSeconds));
		}
		finally {
			// Always shut down, even on success, so no worker thread is left behind. On timeout
			// this interrupts the provider call, which stops only if that code reacts to
			// interruption.
			executor.shutdownNow(); 
		}
		
	}
	
	/**
	 * Runs on the worker thread and calls the manager's protected getStatisticsResults, which is
	 * reachable because both classes are in the same package.
	 */
	private class StatisticsReader implements Callable<AnalyticsResults> {
		private AnalyticsManager manager;
		private Date startDate;
		private Date endDate;
		private StatisticsExperimentDimensions experimentDimensions;
		private StatisticsTimeDimensions timeDimensions; 
		private List<String> extraDimensions;
		private StatisticsFilters filters;
		private int startIndex;
		private int maxResults;
		
		/**
		 * @return the manager
		 */
		public AnalyticsManager getManager() {
			return manager;
		}
		/**
		 * @param manager the manager to set
		 */
		public void setManager(AnalyticsManager manager) {
			this.manager = manager;
		}
		/**
		 * @param startDate the startDate to set
		 */
		private void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		/**
		 * @param endDate the endDate to set
		 */
		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}
		/**
		 * @param experimentDimensions the experimentDimensions to set
		 */
		public void setExperimentDimensions(
				StatisticsExperimentDimensions experimentDimensions) {
			this.experimentDimensions = experimentDimensions;
		}
		/**
		 * @param timeDimensions the timeDimensions to set
		 */
		public void setTimeDimensions(StatisticsTimeDimensions timeDimensions) {
			this.timeDimensions = timeDimensions;
		}
		/**
		 * @param extraDimensions the extraDimensions to set
		 */
		public void setExtraDimensions(List<String> extraDimensions) {
			this.extraDimensions = extraDimensions;
		}
		/**
		 * @param filters the filters to set
		 */
		public void setFilters(StatisticsFilters filters) {
			this.filters = filters;
		}
		/**
		 * @param startIndex the startIndex to set
		 */
		public void setStartIndex(int startIndex) {
			this.startIndex = startIndex;
		}
		/**
		 * @param maxResults the maxResults to set
		 */
		public void setMaxResults(int maxResults) {
			this.maxResults = maxResults;
		}
		
	 	@Override
		public AnalyticsResults call() throws Exception {
	 		return manager.getStatisticsResults(startDate, endDate, experimentDimensions, timeDimensions, extraDimensions, filters, startIndex, maxResults);
		}
		
	}
	
}
