package com.jaldeza.web.api.broker.querying.criteria.strategies;

/**
 * Auto increment ability for queries, lots of things in queries require unique #'s post fixed onto join keys etc.
 */

public class QueryNumberGenerator {
	private int currentIdNumber=0;
	
	
	public QueryNumberGenerator(){
	}
	
	public int getUniqueQueryNumber(){
		// Incremented before it is read, so the first call returns 1 and the current number stays
		// 0 until then.
		currentIdNumber ++;
		return getCurrentQueryIdNumber();
	}
	
	public int getCurrentQueryIdNumber(){
		return currentIdNumber;
	}
}
