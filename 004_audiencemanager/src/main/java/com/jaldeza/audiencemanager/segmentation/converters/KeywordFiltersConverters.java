package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.segmentation.KeywordFilters;

import java.util.List;
import java.util.stream.Collectors;

/**
 * This class converts a List of {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}s
 * to a {@link KeywordFilters} and viceversa
 */
public class KeywordFiltersConverters {

    /**
     * Converts a {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}
     * to a {@link KeywordFilters}
     *
     * @param odataFilters {@link List} of {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}
     *                     to be converted.
     * @return new {@link KeywordFilters} created from
     * the {@link List} object.
     */
    public static KeywordFilters odataToApi(List<com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter> odataFilters) throws IllegalTcmUriException {
        KeywordFilters result = new KeywordFilters();
        // This is a plain loop rather than a stream, because KeywordFilterConverters.odataToApi
        // throws a checked exception that a map lambda cannot pass on. The first invalid id aborts
        // the call and nothing is returned.
        for (com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter odataFilter : odataFilters) {
            result.add(KeywordFilterConverters.odataToApi(odataFilter));
        }
        return result;
    }

    /**
     * Converts an {@link KeywordFilters} to
     * a {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter}
     *
     * @param filters {@link KeywordFilters} to be converted
     * @return new {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter} created from
     * the {@link KeywordFilters} object.
     */
    public static List<com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter> apiToOData(KeywordFilters filters) {
        // A stream works here because apiToOData throws no checked exception. The keywords
        // operator is not handled here but in ContactFilterConverters.
        return filters.stream()
                .map(KeywordFilterConverters::apiToOData)
                .collect(Collectors.toList());
    }
}
