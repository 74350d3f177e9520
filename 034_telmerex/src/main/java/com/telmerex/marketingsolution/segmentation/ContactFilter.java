/*
 * Wraps a library contact filter and exposes its settings through this package's enums and the
 * TcmUri type. The constructor copies the keyword and extended detail filters once into local
 * collections and then locks them, so those two getters return the same read-only instances for
 * the object's lifetime, with the set of entries fixed at construction. The id, enabled state,
 * included filter and outbound email filter are read from the wrapped object on each call.
 */
package com.telmerex.marketingsolution.segmentation;

import com.telmerex.marketingsolution.profile.TcmUriConverters;
import com.telmerex.marketingsolution.utilities.TcmUri;

public class ContactFilter {	
	private com.jaldeza.audiencemanager.segmentation.ContactFilter wrappedFilter;
    private ExtendedDetailFilters extendedDetailFilters;
    private KeywordFilters keywordFilters;
	
	protected ContactFilter(com.jaldeza.audiencemanager.segmentation.ContactFilter sdlFilter) {
		wrappedFilter = sdlFilter;
		
		// Populates both collection fields before the constructor returns; they are assigned
		// nowhere else.
		loadDisconnectedCollections();
	}

    public ExtendedDetailFilters getExtendedDetailFilters() {
        return extendedDetailFilters;
    }

    public KeywordFilters getKeywordFilters() {
        return keywordFilters;
    }

    /**
     * Builds a new wrapper on every call, so two results are never the same object.
     */
    public OutboundEmailFilter getOutboundEmailFilter() {
        return new OutboundEmailFilter(wrappedFilter.getOutboundEmailFilter());
    }

    public int getId() {
        return wrappedFilter.getId();
    }

    public ContactEnabled getContactEnabled() {
        // Converts through the integer code; a code not defined in ContactEnabled makes fromInt
        // throw IllegalArgumentException.
        return ContactEnabled.fromInt(wrappedFilter.getContactEnabled().getValue());
    }

    public TcmUri getIncludedFilterId() {
        return TcmUriConverters.sdlToTelmerex(wrappedFilter.getIncludedFilter());
    }

    private void loadDisconnectedCollections() {
        loadDisconnectedKeywords();
        loadDisconnectedExtendedDetails();
    }

    private void loadDisconnectedKeywords() {
        // The operator comes from the wrapped keyword collection, and filters are keyed by
        // converted keyword URI, so two entries with the same URI leave only the last one.
        keywordFilters = new KeywordFilters(KeywordsOperator.fromInt(wrappedFilter.getKeywordFilters().getKeywordsOperator().getValue()));

        KeywordFilter telmerexFilter;

        for (com.jaldeza.audiencemanager.segmentation.KeywordFilter sdlFilter : wrappedFilter.getKeywordFilters()) {
            telmerexFilter = new KeywordFilter(TcmUriConverters.sdlToTelmerex(sdlFilter.getKeywordId()));
            keywordFilters.put(telmerexFilter.getKeywordUri(), telmerexFilter);
        }

        // Locking has to follow the puts, because put checks the flag and would throw
        // UnsupportedOperationException once the map is read-only.
        keywordFilters.makeReadonly();
    }

    private void loadDisconnectedExtendedDetails() {
        extendedDetailFilters = new ExtendedDetailFilters();

        ExtendedDetailFilter telmerexFilter;

        for (com.jaldeza.audiencemanager.segmentation.ExtendedDetailFilter sdlFilter : wrappedFilter.getExtendedDetailFilters()) {
            telmerexFilter = new ExtendedDetailFilter(sdlFilter);
            extendedDetailFilters.add(telmerexFilter);
        }

        extendedDetailFilters.makeReadonly();
    }
}
