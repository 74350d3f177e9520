package com.telmerex.smarttarget.tags;

import java.util.ArrayList;
import java.util.List;

/**
 * The attribute an Attribute tag filters on: its name, whether it is negated, and the values that the
 * tag and its nested Value tags collect. The tag itself turns its operator into the criteria's.
 */
public class Attribute {

	private final String name;
	private final boolean negate;
	private final List<String> values = new ArrayList<String>();

	public Attribute(String name, String operator, boolean negate) {
		this.name = name;
		this.negate = negate;
	}

	public String getName() {
		return name;
	}

	public boolean isNegate() {
		return negate;
	}

	/**
	 * The live list: values are added to it.
	 */
	public List<String> getValues() {
		return values;
	}
}
