package com.telmerex.smarttarget.performance;

/**
 * Measures time in milliseconds. The time of each start-stop run is added to the elapsed time until
 * reset.
 */
public class Stopwatch {

	private long elapsed;
	private long started = -1;

	public void start() {
		started = System.currentTimeMillis();
	}

	/**
	 * A stop without a start adds nothing.
	 */
	public void stop() {
		if (started >= 0) {
			elapsed += System.currentTimeMillis() - started;
			started = -1;
		}
	}

	public void reset() {
		elapsed = 0;
		started = -1;
	}

	public long getElapsedTime() {
		return elapsed;
	}
}
