/*
 * Holds the contact criteria of a segment: an id, an enabled state, an included-filter URI,
 * outbound email criteria, and collections of keyword and extended-detail filters. cloneFilter
 * produces an independent copy, and it requires the outbound email filter and both collections to
 * be non-null.
 */
package com.jaldeza.audiencemanager.segmentation;

import com.jaldeza.audiencemanager.TcmUri;

/**
 * Represents a generic filter for contacts.
 */
public class ContactFilter {

    private int id;
    private ContactEnabled contactEnabled;
    private TcmUri includedFilter;
    private OutboundEmailFilter outboundEmailFilter;
    /**
     * The two collections start empty rather than null, so their getters and cloneFilter work on a
     * new filter until a setter replaces them with null. The other reference fields start null.
     */
    private KeywordFilters keywordFilters = new KeywordFilters();
    private ExtendedDetailFilters extendedDetailFilters = new ExtendedDetailFilters();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ContactEnabled getContactEnabled() {
        return contactEnabled;
    }

    public void setContactEnabled(ContactEnabled contactEnabled) {
        this.contactEnabled = contactEnabled;
    }

    public TcmUri getIncludedFilter() {
        return includedFilter;
    }

    public void setIncludedFilter(TcmUri includedFilter) {
        this.includedFilter = includedFilter;
    }

    public OutboundEmailFilter getOutboundEmailFilter() {
        return outboundEmailFilter;
    }

    public void setOutboundEmailFilter(OutboundEmailFilter outboundEmailFilter) {
        this.outboundEmailFilter = outboundEmailFilter;
    }

    public KeywordFilters getKeywordFilters() {
        return keywordFilters;
    }

    public void setKeywordFilters(KeywordFilters keywordFilters) {
        this.keywordFilters = keywordFilters;
    }

    public ExtendedDetailFilters getExtendedDetailFilters() {
        return extendedDetailFilters;
    }

    public void setExtendedDetailFilters(ExtendedDetailFilters extendedDetailFilters) {
        this.extendedDetailFilters = extendedDetailFilters;
    }

    /**
     * The nested filter objects are copied deeply. The id, the enum and the TcmUri are copied by
     * reference, so the original and the copy share the same URI instance.
     */
    public ContactFilter cloneFilter() {

        ContactFilter result = new ContactFilter();

        result.setId(this.getId());
        result.setContactEnabled(this.getContactEnabled());
        result.setIncludedFilter(this.getIncludedFilter());
        result.setKeywordFilters(this.getKeywordFilters().cloneFilters());
        result.setExtendedDetailFilters(this.getExtendedDetailFilters().cloneFilters());
        // The outbound email filter has no default value, so cloneFilter throws a
        // NullPointerException until setOutboundEmailFilter has been called with a non-null value.
        result.setOutboundEmailFilter(this.getOutboundEmailFilter().cloneFilter());

        return result;
    }
}
