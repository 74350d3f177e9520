/*
 * Map of keyword filters keyed by TcmUri that also records the And/Or operator joining them.
 * containsKey, get and remove accept either a TcmUri or its String form, which getKeywordUri
 * converts before HashMap sees it. Like the other collections here it has a one-way read-only
 * flag: each overridden mutator checks it first and throws UnsupportedOperationException after
 * makeReadonly. ContactFilter builds one, fills it and then freezes it.
 */
package com.telmerex.marketingsolution.segmentation;

import com.telmerex.marketingsolution.utilities.IllegalTcmUriException;
import com.telmerex.marketingsolution.utilities.TcmUri;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public class KeywordFilters extends HashMap<TcmUri, KeywordFilter> {

	private static final long serialVersionUID = 1L;
	private boolean modifiable;
    /**
     * Fixed at construction with no setter, so the operator travels with the map even after it is
     * frozen.
     */
    private KeywordsOperator operator;

    KeywordFilters(KeywordsOperator operator) {
        super();
        modifiable = true;
        this.operator = operator;
    }

    public KeywordsOperator getOperator() {
        return operator;
    }

    /**
     * String overload: parses the key first, letting the checked IllegalTcmUriException reach the
     * caller, then delegates to the guarded TcmUri put.
     */
    public KeywordFilter put(String key, KeywordFilter value) throws IllegalTcmUriException {
        return this.put(new TcmUri(key), value);
    }

    /**
     * Unlike a plain HashMap, a key that is neither a TcmUri nor a String throws
     * IllegalArgumentException instead of returning false.
     */
    public boolean containsKey(Object key) {
    	TcmUri keywordUri = getKeywordUri(key);

        return super.containsKey(keywordUri);
    }

    /**
     * A String key is parsed into a TcmUri before lookup, so it finds an entry only when the
     * parsed TcmUri equals a stored key.
     */
    public KeywordFilter get(Object key) {
    	TcmUri keywordUri = getKeywordUri(key);

        return super.get(keywordUri);
    }

    /**
     * The read-only check comes before key conversion, so a frozen map rejects even an unparsable
     * key with UnsupportedOperationException.
     */
    public KeywordFilter remove(Object key) {
        assertCollectionModifiable();
        
        TcmUri keywordUri = getKeywordUri(key);

        return super.remove(keywordUri);
    }

    /**
     * This is the single place entries are added; the String overload and ContactFilter both end
     * up here.
     */
    public KeywordFilter put(TcmUri key, KeywordFilter value) {
        assertCollectionModifiable();

        return super.put(key, value);
    }

    public KeywordFilter putIfAbsent(TcmUri key, KeywordFilter value) {
        assertCollectionModifiable();

        return super.putIfAbsent(key, value);
    }

    public boolean remove(Object key, Object value) {
        assertCollectionModifiable();

        return super.remove(key, value);
    }

    public void replaceAll(BiFunction<? super TcmUri, ? super KeywordFilter, ? extends KeywordFilter> function) {
        assertCollectionModifiable();

        super.replaceAll(function);
    }

    public boolean replace(TcmUri key, KeywordFilter oldValue, KeywordFilter newValue) {
        assertCollectionModifiable();

        return super.replace(key, oldValue, newValue);
    }

    public KeywordFilter replace(TcmUri key, KeywordFilter value) {
        assertCollectionModifiable();

        return super.replace(key, value);
    }

    public KeywordFilter computeIfAbsent(TcmUri key, Function<? super TcmUri, ? extends KeywordFilter> mappingFunction) {
        assertCollectionModifiable();

        return super.computeIfAbsent(key, mappingFunction);
    }

    public KeywordFilter computeIfPresent(TcmUri key, BiFunction<? super TcmUri, ? super KeywordFilter, ? extends KeywordFilter> remappingFunction) {
        assertCollectionModifiable();

        return super.computeIfPresent(key, remappingFunction);
    }

    public KeywordFilter compute(TcmUri key, BiFunction<? super TcmUri, ? super KeywordFilter, ? extends KeywordFilter> remappingFunction) {
        assertCollectionModifiable();

        return super.compute(key, remappingFunction);
    }

    public KeywordFilter merge(TcmUri key, KeywordFilter value, BiFunction<? super KeywordFilter, ? super KeywordFilter, ? extends KeywordFilter> remappingFunction) {
        assertCollectionModifiable();

        return super.merge(key, value, remappingFunction);
    }

    public void putAll(Map<? extends TcmUri, ? extends KeywordFilter> m) {
        assertCollectionModifiable();

        super.putAll(m);
    }

    public void clear() {
        assertCollectionModifiable();

        super.clear();
    }

    /**
     * Shared key conversion for containsKey, get and remove(Object); a String that TcmUri cannot
     * parse turns into an IllegalArgumentException that wraps the parse error.
     */
    private TcmUri getKeywordUri(Object key) {
        if (key instanceof TcmUri) {
            return (TcmUri) key;
        } else if (key instanceof String) {
            try {
                return new TcmUri((String) key);
            } catch (IllegalTcmUriException ex) {
                throw new IllegalArgumentException(ex);
            }
        } else {
            throw new IllegalArgumentException("KeywordFilter objects can only be accessed by using a TcmUri or a String.");
        }
    }

    /**
     * One-way switch: once called, every guarded mutator throws.
     */
    void makeReadonly() {
        modifiable = false;
    }

    private void assertCollectionModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException("KeywordFilters map is not modifiable.");
        }
    }
}
