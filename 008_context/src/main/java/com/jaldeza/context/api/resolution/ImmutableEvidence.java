/*
 * Evidence backed by a single map of items and a set of the origins those items came from. Every
 * lookup reads straight from them, with no parent to fall back to.
 */
package com.jaldeza.context.api.resolution;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;

class ImmutableEvidence implements Evidence {

	private Map<String, EvidenceItem> map;

	private Set<String> origins;

	ImmutableEvidence(Map<String, EvidenceItem> map, Set<String> origins) {
		this.map = map;
		this.origins = origins;
	}

	@Override
	public EvidenceItem get(String key) {
		return this.map.get(key);
	}

	@Override
	public String toString() {
		// Prints only the item map, through the commons-lang ToStringBuilder.
		return new ToStringBuilder(this).append("map", this.map).toString();
	}

	@Override
	public boolean containsKey(String key) {
		return this.map.containsKey(key);
	}

	@Override
	public boolean containsOrigin(String origin) {
		return this.origins.contains(origin);
	}

	@Override
	public Iterator<EvidenceItem> iterator() {
		// Follows the order of the map it was given; a HashMap from EvidenceBuilder gives no fixed
		// order.
		return this.map.values().iterator();
	}

}
