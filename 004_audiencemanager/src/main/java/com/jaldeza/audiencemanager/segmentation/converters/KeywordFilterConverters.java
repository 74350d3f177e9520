package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.segmentation.KeywordFilter;

/**
 * This class converts {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}s
 * to {@link KeywordFilter}s and viceversa
 */
public class KeywordFilterConverters {

    /**
     * Converts a {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter} to
     * a {@link KeywordFilter}
     *
     * @param odataFilter {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}
     *                    to be converted.
     * @return new {@link KeywordFilter} created from
     * the {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter} object.
     */
    public static KeywordFilter odataToApi(com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter odataFilter) throws IllegalTcmUriException {
        // Only the keyword id is carried over, and no other keyword data is read.
        KeywordFilter filter = new KeywordFilter();
        // An invalid id string throws IllegalTcmUriException to the caller.
        filter.setKeywordId(new TcmUri(odataFilter.getKeywordId()));
        return filter;
    }

    /**
     * Converts a {@link KeywordFilter} to
     * a {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}
     *
     * @param filter {@link KeywordFilter} to be converted
     * @return new {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter} created from
     * the {@link KeywordFilter} object.
     */
    public static com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter apiToOData(KeywordFilter filter) {
        com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter odataFilter = new com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter();
        // The id is written back in string form, the same form odataToApi parses.
        odataFilter.setKeywordId(filter.getKeywordId().toString());
        return odataFilter;
    }
}
