package com.jaldeza.audiencemanager.profile.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.profile.Keywords;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A utility class for converting profile data model between the Audience Manager Java API Client and the Audience Manager OData Client
 */
public class KeywordsConverters {

    /**
     * Parses every string as a TcmUri. The first malformed one stops the loop with
     * IllegalTcmUriException, and no partial result is returned.
     */
    public static Keywords odataToApi(List<String> odataKeywords) throws IllegalTcmUriException
    {
        Keywords result = new Keywords();
        for (String keywordAsString : odataKeywords){
            result.add(new TcmUri(keywordAsString));
        }
        return result;
    }

    /**
     * Written with TcmUri.toString, which is the form odataToApi reads back.
     */
    public static List<String> apiToOData(Keywords keywords) {
        return keywords.stream().map(TcmUri::toString).collect(Collectors.toList());
    }
}
