/*
 * Keeps named stopwatches, one set per thread in Measurements, and matches names
 * case-insensitively by storing them upper-cased; each operation creates its stopwatch on first
 * use. report logs the elapsed time at trace level, tags it LONG past Measurements.longValue, adds
 * a warning past warningValue, and then returns it.
 */
package com.telmerex.smarttarget.performance;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Stopwatches {

	private static final Logger LOG = LoggerFactory.getLogger( Stopwatches.class );

	private Map<String, Stopwatch> watches = new HashMap<String, Stopwatch>();
	
	public Stopwatch getStopwatch(String name) {
		// A stop or report on a name never started therefore works on a fresh stopwatch instead of
		// failing.
		if( !watches.containsKey( name.toUpperCase() ) ) {
			Stopwatch watch = new Stopwatch();
			watches.put( name.toUpperCase(), watch );
		}
		return watches.get( name.toUpperCase() );
	}
	
	public void start(String name) {
		Stopwatch watch = getStopwatch( name );
		watch.start();
	}
	
	public void stop(String name) {
		Stopwatch watch = getStopwatch( name );
		watch.stop();
	}
	
	public void reset(String name) {
		Stopwatch watch = getStopwatch( name );
		watch.reset();
	}
	
	public long report(String name, long threadId)
	{
		Stopwatch watch = getStopwatch( name );
		long elapsed = watch.getElapsedTime();
		LOG.trace( String.format(
				"Performance result [thread: %s] '%s': %s milliseconds%s." 
				,threadId, name, elapsed, 
				(elapsed > Measurements.longValue) ? "(LONG)" : ""));
		
		if(elapsed > Measurements.warningValue) {
			LOG.trace( String.format(
					"Performance warning: last action took longer than %s milliseconds", 
					Measurements.warningValue));
		}
		
		return elapsed;
	}
}
