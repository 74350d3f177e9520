package com.jaldeza.audiencemanager.profile.converters;

import com.jaldeza.audiencemanager.profile.ExtendedDetail;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A utility class for converting profile data model between the Audience Manager Java API Client and the Audience Manager OData Client
 */
public class ExtendedDetailsConverters {

    /**
     * Maps each element and keeps the list order. An empty list gives an empty list.
     */
    public static List<com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail> apiToOData(List<ExtendedDetail> extendedDetails) {
            return extendedDetails.stream().map(ExtendedDetailConverters::apiToOData).collect(Collectors.toList());
    }

    /**
     * The same mapping in the other direction, one API detail per OData detail, order kept.
     */
    public static List<ExtendedDetail> odataToApi(List<com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail> entityDetails) {
            return entityDetails.stream().map(ExtendedDetailConverters::odataToApi).collect(Collectors.toList());
    }
}
