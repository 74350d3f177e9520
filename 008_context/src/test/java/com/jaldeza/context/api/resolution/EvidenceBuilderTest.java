/*
 * Checks how EvidenceBuilder layers evidence: a child built with a parent answers lookups and
 * iteration with its own item where keys clash, and still exposes keys and origins that only the
 * parent holds.
 */
package com.jaldeza.context.api.resolution;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Evidence built from a user agent, a publication id and a parent.
 */
public class EvidenceBuilderTest {

    @Test
    public void childItemsHideParentItemsOfTheSameKey() {
        Evidence parent = new EvidenceBuilder().with("Parent agent").withPublicationId(5).build();
        Evidence child = new EvidenceBuilder().with("Child agent").with("cookie", "c=1").with(parent).build();

        assertEquals("Child agent", child.get("user-agent").getValue());
        assertEquals("http", child.get("user-agent").getOrigin());
        assertEquals("5", child.get("publication-id").getValueAsString());
        assertTrue(child.containsKey("publication-id") && child.containsOrigin("target-group"));
        assertFalse(EvidenceBuilder.withUserAgent("agent").containsOrigin("target-group"));

        // Collects every user-agent item in iteration order; the test requires the child's item to
        // come first, so iteration must meet it before the parent's.
        List<Object> values = new ArrayList<>();
        for (EvidenceItem item : child) {
            if ("user-agent".equals(item.getKey())) {
                values.add(item.getValue());
            }
        }
        assertEquals("Child agent", values.get(0));
    }
}
