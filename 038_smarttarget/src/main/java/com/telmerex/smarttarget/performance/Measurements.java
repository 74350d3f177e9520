/*
 * Times named steps per thread and keeps every reported time for export, but only while trace
 * logging is on; otherwise start, stop, reset, report, clearMeasurements and log return at once.
 * start lazily gives the current thread its own Stopwatches, stop and report find that set by
 * thread id, and report adds each elapsed time to lists shared by all threads. writeResults dumps
 * those lists to a timestamped XML file. Every public method locks on the class.
 */
package com.telmerex.smarttarget.performance;

import com.telmerex.deployer.ProcessingException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Measurements {

	private final static Logger LOG = LoggerFactory
			.getLogger(Measurements.class);
	
	/**
	 * Keyed by thread id; an entry appears on a thread's first start and leaves only through
	 * clearMeasurements.
	 */
	private static Map<Long, Stopwatches> measurements;
	/**
	 * Private and never changed in this class, so every report call records its time.
	 */
	private static boolean keepResults = true;
	/**
	 * Keyed by the exact name, while Stopwatches matches names case-insensitively: report("Load")
	 * and report("LOAD") read one stopwatch but fill two lists.
	 */
	private static Map<String, List<Long>> results = new HashMap<String, List<Long>>();

	static {
		measurements = new HashMap<Long, Stopwatches>();
	}
	
	protected static int warningValue = 2 * 1000; // 2000 milliseconds
	/**
	 * Both thresholds are tested with a strict greater-than in Stopwatches.report, so exactly 300
	 * ms is not tagged LONG.
	 */
	protected static int longValue = 5 * 60; // 300 milliseconds
	
	public static synchronized void start(String nameOfMeasuredFunctionality) {

		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		long threadId = Thread.currentThread().getId();
		Stopwatches stopwatches = measurements.get(threadId);
		if (stopwatches == null) {
			stopwatches = new Stopwatches();
			measurements.put(threadId, stopwatches);
		}

		stopwatches.start(nameOfMeasuredFunctionality);
	}

	public static synchronized void stop(String nameOfMeasuredFunctionality)
			throws ProcessingException {

		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		long threadId = Thread.currentThread().getId();
		Stopwatches stopwatches = measurements.get(threadId);
		// stop and report need an earlier start on this thread; calling them first throws.
		if (stopwatches == null) {
			throw new ProcessingException(String.format(
					"Unable to find Stopwatches for threadId: %s ", threadId));
		}

		stopwatches.stop(nameOfMeasuredFunctionality);
	}

	public static synchronized void reset(String nameOfMeasuredFunctionality)
			throws ProcessingException {

		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		long threadId = Thread.currentThread().getId();
		Stopwatches stopwatches = measurements.get(threadId);
		// Unlike stop, reset quietly does nothing when this thread has no stopwatches.
		if (stopwatches != null) {
			stopwatches.reset(nameOfMeasuredFunctionality);
		}
	}

	public static synchronized void report(String nameOfMeasuredFunctionality)
			throws ProcessingException {

		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		long threadId = Thread.currentThread().getId();
		Stopwatches stopwatches = measurements.get(threadId);
		if (stopwatches == null) {
			throw new ProcessingException(String.format(
					"Unable to find Stopwatches for threadId: %s ", threadId));
		}

		long elapsed = stopwatches.report(nameOfMeasuredFunctionality, threadId);
		if(keepResults) {
			addResult(nameOfMeasuredFunctionality, elapsed);
		}
	}
	
	public static synchronized void clearMeasurements() throws ProcessingException {
		
		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		long threadId = Thread.currentThread().getId();
		Stopwatches stopwatches = measurements.get(threadId);
		if (stopwatches == null) {
			throw new ProcessingException(String.format(
					"Unable to find Stopwatches for threadId: %s ", threadId));
		}
		
		// Only this thread's stopwatches go; times already kept in results stay.
		measurements.remove(threadId);
	}
	
	public static synchronized void log(String message) {
		
		if(!LOG.isTraceEnabled()) {
			return;
		}
		
		LOG.trace(String.format("Performance comment: %s", message));
	}
	
	/**
	 * Not synchronized itself; it relies on being called from the synchronized report.
	 */
	private static void addResult(String nameOfMeasuredFunctionality, long elapsed) {
		List<Long> functionalityResults = results.get(nameOfMeasuredFunctionality);
		if(functionalityResults == null) {
			functionalityResults = new ArrayList<Long>();
			results.put(nameOfMeasuredFunctionality, functionalityResults);
		}
		functionalityResults.add(elapsed);
	}
	
	/**
	 * Hands out the shared map itself, so later report calls change what the caller holds.
	 */
	public static synchronized Map<String, List<Long>> getResults() {
		return results;
	}
	
	public static synchronized void writeResults(String folderPath) throws IOException {
		final String DATE_FORMAT_NOW = "yyyy-MM-dd HH-mm-ss";
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
		String dateFormat = sdf.format(cal.getTime());
		
		// The file goes inside the folder, "out" giving "out/Measurements_….xml"; an empty path
		// keeps the working folder.
		String name = String.format("%s_%s.xml", "Measurements", dateFormat);
		File file = new File(folderPath == null || folderPath.isEmpty() ? null : folderPath, name);
		Writer writer = new BufferedWriter(new FileWriter(file));
		try {
		// Per name, the output holds an element named after that name with average and stDev
		// attributes, then one indexed Result per kept time; names go in unescaped as element
		// names.
		writer.write(String.format("<Results dateTime=\"%s\">\r\n", dateFormat));
		for(Map.Entry<String, List<Long>> result : results.entrySet()) {

			addFunctionalityResults(writer, result);
			
			for(int i=0;i<result.getValue().size();i++) {
				writer.write(String.format("<Result name=\"%s\" index=\"%s\">%s</Result>\r\n", 
						result.getKey(), i, result.getValue().get(i)));
			}
			writer.write(String.format("</%s>", result.getKey()));
		}		
		writer.write("</Results>");
		} finally {
			writer.close();
		}
	}
	
	private static void addFunctionalityResults(Writer writer, Map.Entry<String, List<Long>> result) throws IOException {
		int numberOfItems = result.getValue().size();
		long total = 0;
		for(Long elapsed : result.getValue()) {
			total += elapsed;
		}
		// Example: times 100, 200 and 300 give a total of 600 and an average of 200; the squared
		// deviations 10000, 0 and 10000 sum to 20000, which divided by 2 gives 10000, so stDev is
		// 100.
		double average = (double) total / result.getValue().size();
		
		double sum = 0;
		for(Long elapsed : result.getValue()) {
			double v = elapsed.longValue() - average;
			sum += (v*v);
		}
		// Sample standard deviation
		Double stDev = Math.sqrt(sum / (numberOfItems - 1));
		// With a single time, stDev comes from 0.0 / 0, which is NaN, and longValue turns it into
		// 0; both values are truncated to whole numbers.
		writer.write(String.format("<%s average=\"%s\" stDev=\"%s\">\r\n", result.getKey(), 
				new Double(average).longValue(), stDev.longValue()));
	}
}
