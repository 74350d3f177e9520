package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.segmentation.ContactEnabled;
import com.jaldeza.audiencemanager.segmentation.ContactFilter;
import com.jaldeza.audiencemanager.segmentation.KeywordsOperator;

/**
 * This class converts {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter}s
 * to {@link ContactFilter}s and viceversa
 */
public class ContactFilterConverters {

    /**
     * Converts a {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter} to
     * a {@link ContactFilter}
     *
     * @param odataFilter {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter}
     *                    to be converted.
     * @return new {@link ContactFilter} created from
     * the {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter} object.
     * @throws IllegalTcmUriException - if the
     * {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter} includes an invalid TCM URI
     */
    public static ContactFilter odataToApi(com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter odataFilter) throws IllegalTcmUriException {
        ContactFilter filter = new ContactFilter();
        filter.setId(odataFilter.getId());
        // Parsing the string into a TcmUri throws IllegalTcmUriException when it is invalid, which
        // aborts the whole conversion.
        filter.setIncludedFilter(new TcmUri(odataFilter.getIncludedFilter()));
        // The two enum types are bridged through their numeric codes, so both must share the same
        // numbering. A null ContactEnabled fails here on getValue().
        filter.setContactEnabled(ContactEnabled.getEnum(odataFilter.getContactEnabled().getValue()));
        filter.setOutboundEmailFilter(OutboundEmailFilterConverters
                .odataToApi(odataFilter.getOutboundEmailFilter()));
        filter.setKeywordFilters(KeywordFiltersConverters.odataToApi(odataFilter.getKeywordFilters()));
        filter.setExtendedDetailFilters(ExtendedDetailFiltersConverters.odataToApi(odataFilter.getExtendedDetailFilters()));
        // This must run after setKeywordFilters, because the OData model keeps the operator as its
        // own field while this model stores it inside the KeywordFilters just built.
        filter.getKeywordFilters().setKeywordsOperator(KeywordsOperator.getEnum(odataFilter.getKeywordsOperator().getValue()));
        return filter;
    }

    /**
     * Converts a {@link ContactFilter} to
     * a {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter}
     *
     * @param filter Contact Filter to be converted
     * @return new {@link com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter} created from
     * the {@link ContactFilter} object.
     */
    public static com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter apiToOData(ContactFilter filter) {
        com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter odataFilter = new com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter();
        odataFilter.setId(filter.getId());
        // A null included filter throws a NullPointerException on toString().
        odataFilter.setIncludedFilter(filter.getIncludedFilter().toString());
        odataFilter.setContactEnabled(com.jaldeza.audiencemanager.odata_models.segmentation.ContactEnabled.getEnum(filter.getContactEnabled().getValue()));
        odataFilter.setOutboundEmailFilter(OutboundEmailFilterConverters
                .apiToOData(filter.getOutboundEmailFilter()));
        odataFilter.setKeywordFilters(KeywordFiltersConverters.apiToOData(filter.getKeywordFilters()));
        odataFilter.setExtendedDetailFilters(ExtendedDetailFiltersConverters.apiToOData(filter.getExtendedDetailFilters()));
        // Reads the operator back out of the keyword filters into the separate OData field,
        // mirroring odataToApi.
        odataFilter.setKeywordsOperator(com.jaldeza.audiencemanager.odata_models.segmentation.KeywordsOperator.getEnum(filter.getKeywordFilters().getKeywordsOperator().getValue()));
        return odataFilter;
    }
}
