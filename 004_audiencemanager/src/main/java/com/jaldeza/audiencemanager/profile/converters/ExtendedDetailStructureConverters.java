/*
 * Converts a whole extended-detail structure, meaning the list of details plus the unique index
 * name, between the API and OData models. Each element is mapped through ExtendedDetailConverters.
 * Because the list is streamed sequentially and collected with toList, the order of the details is
 * kept.
 */
package com.jaldeza.audiencemanager.profile.converters;

import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure;
import com.jaldeza.audiencemanager.profile.ExtendedDetails;

import java.util.stream.Collectors;

/**
 * A utility class for converting profile data model between the Audience Manager Java API Client and the Audience Manager OData Client
 */
public class ExtendedDetailStructureConverters {

    public static com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure apiToOData(ExtendedDetails apiExtendedDetails) {

        com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure odataDetails = new com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure();

        // The ExtendedDetails collection is streamed element by element. Each detail becomes a new
        // OData detail, so the result shares no detail objects with the input.
        odataDetails.setExtendedDetails(apiExtendedDetails.stream().map(ExtendedDetailConverters::apiToOData).collect(Collectors.toList()));
        odataDetails.setUniqueIndexName(apiExtendedDetails.getUniqueIndexName());

        return odataDetails;
    }

    public static ExtendedDetails odataToApi(com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure odataDetails) {

        // The converted list is passed to the ExtendedDetails constructor. The unique index name
        // is set afterwards because that constructor takes only the list.
        ExtendedDetails apiDetails = new ExtendedDetails(odataDetails.getExtendedDetails().stream().map(ExtendedDetailConverters::odataToApi).collect(Collectors.toList()));
        apiDetails.setUniqueIndexName(odataDetails.getUniqueIndexName());

        return apiDetails;
    }

}
