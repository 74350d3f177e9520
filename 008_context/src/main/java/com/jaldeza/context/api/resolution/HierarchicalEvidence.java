/*
 * Layers a map of child items over a parent Evidence. Lookups and origin checks try the child
 * first and then the parent, so a child item hides a parent item with the same key in get.
 * Iteration instead lists the child items and then every parent item.
 */
package com.jaldeza.context.api.resolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class HierarchicalEvidence implements Evidence {

	private Evidence parent;

	private Map<String, EvidenceItem> child;

	private Set<String> origins;

	/**
	 * EvidenceBuilder.build creates this only when a parent is set, so get and containsKey can
	 * dereference the parent without a check.
	 */
	HierarchicalEvidence(Evidence parent, Map<String, EvidenceItem> child, Set<String> origins) {
		this.parent = parent;
		this.child = child;
		this.origins = origins;
	}

	@Override
	public EvidenceItem get(String key) {
		EvidenceItem evidenceValue = this.child.get(key);
		if (evidenceValue == null) {
			evidenceValue = this.parent.get(key);
		}
		return evidenceValue;
	}

	@Override
	public boolean containsKey(String key) {
		return this.child.containsKey(key) || this.parent.containsKey(key);
	}

	@Override
	public boolean containsOrigin(String origin) {
		return this.origins.contains(origin) || this.parent.containsOrigin(origin);
	}

	@Override
	public Iterator<EvidenceItem> iterator() {
		// Copies the items into a new list, so the iterator reflects the contents at this call; a
		// key present in both layers is returned twice, child item first.
		List<EvidenceItem> items = new ArrayList<EvidenceItem>(this.child.values());
		if (parent != null) {
			Iterator<EvidenceItem> parentItems = parent.iterator();
			while (parentItems.hasNext()) {
				items.add(parentItems.next());
			}
		}
		return items.iterator();
	}

}
