package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.segmentation.ExtendedDetailFilters;

import java.util.List;
import java.util.stream.Collectors;

/**
 * This class converts a List of {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}s
 * to a {@link ExtendedDetailFilters} and viceversa
 */
public class ExtendedDetailFiltersConverters {

    /**
     * Converts a {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}
     * to a {@link ExtendedDetailFilters}
     *
     * @param odataFilters {@link List} of {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}
     *                     to be converted.
     * @return new {@link ExtendedDetailFilters} created from
     * the {@link List} object.
     */
    public static ExtendedDetailFilters odataToApi(List<com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter> odataFilters) {
        // The list's order is kept, and an empty list yields an empty ExtendedDetailFilters. A
        // null list throws a NullPointerException.
        return new ExtendedDetailFilters(odataFilters.stream()
                .map(ExtendedDetailFilterConverters::odataToApi)
                .collect(Collectors.toList())
        );
    }

    /**
     * Converts an {@link ExtendedDetailFilters} to
     * a {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}
     *
     * @param filters {@link ExtendedDetailFilters} to be converted
     * @return new {@link List} looking for {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter} created from
     * the {@link ExtendedDetailFilters} object.
     */
    public static List<com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter> apiToOData(ExtendedDetailFilters filters) {
        // The result follows the iteration order of filters. An empty collection gives an empty
        // list.
        return filters.stream()
                .map(ExtendedDetailFilterConverters::apiToOData)
                .collect(Collectors.toList());
    }
}
