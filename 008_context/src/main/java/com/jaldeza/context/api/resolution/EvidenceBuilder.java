/*
 * Collects evidence items keyed by name, each with an origin, and turns them into an Evidence
 * object. Items added through the public with methods default to key "user-agent" and origin
 * "http". When a parent Evidence is given, build returns a HierarchicalEvidence that checks this
 * builder's items before the parent's; otherwise it returns an ImmutableEvidence.
 */
package com.jaldeza.context.api.resolution;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EvidenceBuilder {

    private static final String DEFAULT_ORIGIN = "http";

    private static final String DEFAULT_KEY = "user-agent";

    private Map<String, EvidenceItem> map = new HashMap<String, EvidenceItem>();

    private Set<String> origins = new HashSet<String>();

    private Evidence parent;

    /**
     * Gives evidence holding one item with key "user-agent", origin "http" and no parent.
     */
    public static Evidence withUserAgent(String userAgent) {
        EvidenceBuilder evidenceBuilder = new EvidenceBuilder();
        evidenceBuilder.with(userAgent);
        return evidenceBuilder.build();
    }

    /**
     * Each map entry becomes an item under its own key with origin "http".
     */
    public static Evidence withEvidence(Map<String, Object> evidenceMap) {
        EvidenceBuilder evidenceBuilder = new EvidenceBuilder();
        evidenceBuilder.with(evidenceMap);
        return evidenceBuilder.build();
    }

    public EvidenceBuilder with(Object value) {
        return with(DEFAULT_KEY, value);
    }

    /**
     * Stores the id under key "publication-id" with origin "target-group" instead of the default
     * origin.
     */
    public EvidenceBuilder withPublicationId(Integer publicationId) {
        return with("publication-id", publicationId, "target-group");
    }

    public EvidenceBuilder with(String key, Object value) {
        return with(key, value, DEFAULT_ORIGIN);
    }

    public EvidenceBuilder with(String key, Object value, String origin) {
        return with(key, new ImmutableEvidenceItem(key, value, origin));
    }

    public EvidenceBuilder with(Map<String, Object> evidenceMap) {
        for (Map.Entry<String, Object> entry : evidenceMap.entrySet()) {
            with(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * A second item under the same key replaces the first, but the first item's origin stays in
     * the origins set because that set only grows.
     */
    private EvidenceBuilder with(String key, EvidenceItem value) {
        this.map.put(key, value);
        this.origins.add(value.getOrigin());
        return this;
    }

    /**
     * Calling this again replaces the earlier parent; it does not chain them.
     */
    public EvidenceBuilder with(Evidence evidence) {
        this.parent = evidence;
        return this;
    }

    /**
     * Looks in this builder's own items first and falls back to the parent only when the key is
     * absent here.
     */
    protected EvidenceItem get(String key) {
        EvidenceItem value = this.map.get(key);
        if (value == null && this.parent != null) {
            value = this.parent.get(key);
        }
        return value;
    }

    /**
     * The built evidence keeps this builder's own map and set, not copies, so items added to the
     * builder after build also appear in the evidence it returned.
     */
    public Evidence build() {
        if (this.parent == null) {
            return new ImmutableEvidence(this.map, this.origins);
        } else {
            return new HierarchicalEvidence(this.parent, this.map, this.origins);
        }
    }

}
