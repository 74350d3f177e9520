/*
 * Keeps one global set of StopWatch timers, keyed by the five int constants, for timing the phases
 * of a synchronization batch. Every public method first calls initialize, which reads the
 * PerformanceMeasurements setting once. Unless that setting is YES, every call does nothing and
 * getStopWatch returns null. Call initializeStopWatches before start, stop or log, because the map
 * starts empty and those methods throw on a missing key once timing is enabled.
 */
package com.telmerex.marketingsolution.utilities;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/* 
 * Utility class providing public methods for getting and manipulating stop watches used to measure code part execution times (ms). 
 */
public class StopWatches
{
	private static final Logger LOG = LoggerFactory.getLogger(StopWatches.class);

	/**
	 * Maps Integer keys to StopWatch objects; initializeStopWatches and destroyStopwatches replace
	 * the whole map instead of clearing it.
	 */
	private static HashMap _stopWatches = new HashMap();

	/**
	 * Set only after the configuration has been read; because the field is public, resetting it to
	 * false makes the next call read the setting again.
	 */
	public static boolean _initialized = false;
	public static boolean _stopWatchesEnabled = false;

	// Enumerator for the code parts supported by stop watches
	public static final int DESERIALIZE = 0; 
	public static final int FETCH = 1; 
	public static final int PROCESS = 2; 
	public static final int CONFIRM = 3; 
	public static final int SERIALIZE = 4; 

	/* 
	 * Static methods to manipulate stop watches
	 */
	public static void initializeStopWatches()
	{
		initialize();

		if (_stopWatchesEnabled)
		{
			// A fresh map of new watches resets all five timers at once.
			_stopWatches = new HashMap();

			_stopWatches.put(new Integer(DESERIALIZE), new StopWatch());
			_stopWatches.put(new Integer(FETCH), new StopWatch());
			_stopWatches.put(new Integer(PROCESS), new StopWatch());
			_stopWatches.put(new Integer(CONFIRM), new StopWatch());
			_stopWatches.put(new Integer(SERIALIZE), new StopWatch());
		}
	}

	public static void destroyStopwatches()
	{
		initialize();

		if (_stopWatchesEnabled)
		{
			_stopWatches = new HashMap();
		}
	}

	public static StopWatch getStopWatch(int key)
	{
		initialize();
		// Returns null instead of throwing when timing is disabled or the key is absent.
		StopWatch stopWatch = null;

		if (_stopWatchesEnabled)
		{		
			if (_stopWatches.containsKey(new Integer(key)))
			{
				stopWatch = (StopWatch)_stopWatches.get(new Integer(key));
			}
		}
		return stopWatch;
	}

	public static void startStopWatch(int key)
	{
		initialize();

		if (_stopWatchesEnabled)
		{		
			if (_stopWatches.containsKey(new Integer(key)))
			{
				StopWatch stopWatch = (StopWatch)_stopWatches.get(new Integer(key));
				stopWatch.start();
			}
			else
			{
				// An unknown key fails only when timing is enabled; with timing off, the same call
				// is ignored.
				throw new RuntimeException("Stopwatch not found for key: " + key);
			}
		}        
	}

	public static void stopStopWatch(int key)
	{
		initialize();

		if (_stopWatchesEnabled)
		{		
			if (_stopWatches.containsKey(new Integer(key)))
			{
				StopWatch stopWatch = (StopWatch)_stopWatches.get(new Integer(key));
				stopWatch.stop();
			}
			else
			{
				throw new RuntimeException("Stopwatch not found for key: " + key);
			}
		}        
	}

	public static void logStopWatchResults(int key)
	{
		initialize();

		if (_stopWatchesEnabled)
		{		
			if (_stopWatches.containsKey(new Integer(key)))
			{
				StopWatch stopWatch = (StopWatch)_stopWatches.get(new Integer(key));
				// getStopWatchDescription throws for keys outside 0 to 4, but the private map only
				// ever holds those five keys, so this call always finds a description.
				String message = getStopWatchDescription(key) + ": " + stopWatch.getElapsedTime() + " milliseconds.\n";
				LOG.info(message);
			}
			else
			{
				throw new RuntimeException("Stopwatch not found for key: " + key);
			}
		}        
	}

	private static String getStopWatchDescription(int key)
	{
		String result = "";
		switch (key)
		{
		case DESERIALIZE:
			result = "Deseriale synchronization batch";
			break;

		case FETCH:
			result = "Fetch synchronization batch";
			break;

		case PROCESS:
			result = "Process synchronization batch";
			break;

		case CONFIRM:
			result = "Confirm synchronization batch";
			break;

		case SERIALIZE:
			result = "Serialize synchronization batch";
			break;

		default:
			throw new RuntimeException("Encountered unknown stop watch type: " + key);
		}
		return result;
	}

	private static void initialize()
	{
		if (!_initialized)
		{
			try
			{
				Settings settings = new Settings();
				String performanceMeasurements = settings.getSetting("PerformanceMeasurements");

				// The comparison trims and ignores case, so " yes " enables timing; a missing
				// setting leaves timing off.
				if (performanceMeasurements != null && performanceMeasurements.trim().toUpperCase().equals("YES"))
					_stopWatchesEnabled = true;

				// Set only on success, so a failing configuration read throws again on every later
				// call.
				_initialized = true;
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}
}
