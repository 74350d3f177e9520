/*
 * Keeps per-thread lists of strings: one shared list and one list per region, each created lazily
 * on first access. Region names are lowercased, so "Main" and "main" share a list. Entries stay on
 * the thread until clearDuplicates empties both caches, which keeps the cached objects but removes
 * their contents.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Duplicates
{
	private static final ThreadLocal<List<String>> duplicatesCache = new ThreadLocal<List<String>>();
	private static final ThreadLocal<Map<String, List<String>>> duplicatesRegionCache = new ThreadLocal<Map<String, List<String>>>();

	protected static List<String> getDuplicates()
	{
		List<String> duplicates = duplicatesCache.get();
		if (duplicates == null)
		{
			duplicates = new ArrayList<String>();
			duplicatesCache.set(duplicates);
		}

		return duplicates;
	}
	
	protected static List<String> getDuplicatesForRegion(String region)
	{
		Map<String, List<String>> duplicatesInRegion = duplicatesRegionCache.get();
		if (duplicatesInRegion == null)
		{
			duplicatesInRegion = new HashMap<String, List<String>>();
			duplicatesRegionCache.set(duplicatesInRegion);
		}
		
		List<String> result = duplicatesInRegion.get(region.toLowerCase());
		if (result == null)
		{
			result = new ArrayList<String>();
			duplicatesInRegion.put(region.toLowerCase(), result);
		}
		
		return result;
	}
	
	protected static void clearDuplicates()
	{
		// Only clears what this thread has already created; nothing is allocated here.
		if (duplicatesCache.get() != null)
		{
			duplicatesCache.get().clear();			
		}
		
		if (duplicatesRegionCache.get() != null)
		{
			duplicatesRegionCache.get().clear();			
		}
	}
}
