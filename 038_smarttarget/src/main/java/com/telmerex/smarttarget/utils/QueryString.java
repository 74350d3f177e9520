package com.telmerex.smarttarget.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a query string such as "a=b&amp;c=d", URL-decoded. A parameter without '=' has
 * the value "".
 */
public class QueryString {

	private final Map<String, String> parameters = new HashMap<String, String>();

	public QueryString(String queryString) {
		if (queryString == null) {
			return;
		}
		for (String parameter : queryString.split("&")) {
			if (parameter.isEmpty()) {
				continue;
			}
			int position = parameter.indexOf('=');
			String name = (position < 0) ? parameter : parameter.substring(0, position);
			String value = (position < 0) ? "" : parameter.substring(position + 1);
			parameters.put(ParamHelper.urlDecode(name), ParamHelper.urlDecode(value));
		}
	}

	/**
	 * The value of the named parameter, or null.
	 */
	public String get(String name) {
		return parameters.get(name);
	}
}
