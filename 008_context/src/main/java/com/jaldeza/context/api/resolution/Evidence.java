package com.jaldeza.context.api.resolution;

import java.util.Iterator;

/**
 * Evidence items can be looked up by key or by origin. For layered evidence, iterating can also
 * yield parent items hidden by a child item with the same key.
 */
public interface Evidence extends Iterable<EvidenceItem> {

    /**
     * No exceptions are thrown.
     * 
     * @param key
     * @return an EvidenceItem if one is found with a matching key, null
     *         otherwise.
     */
    public EvidenceItem get(String key);

    /**
     * No exceptions are thrown.
     * 
     * @param key
     * @return True if there is a value with the supplied key, False otherwise.
     */
    public boolean containsKey(String key);

    /**
     * No exceptions are thrown.
     * 
     * @param origin
     * @return True if there is a value with the supplied origin, False
     *         otherwise.
     */
    public boolean containsOrigin(String origin);

    /**
     * Returns an iterator over the evidence items.
     * 
     * @return an Iterator
     */
    Iterator<EvidenceItem> iterator();

}
