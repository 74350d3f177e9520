/*
 * One piece of evidence: its key, its origin, and its value both as an object and as a string.
 */
package com.jaldeza.context.api.resolution;

public interface EvidenceItem {

	public Object getValue();

	public String getValueAsString();

	public String getOrigin();

	public String getKey();

}
