/*
 * Copies tracking results between the service model and the API model, converting the item id
 * between its string form and TcmUri; the URL is copied unchanged.
 */
package com.jaldeza.audiencemanager.tracking;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.TcmUri;

public class TrackingResultConverters {

    public static TrackingResult odataToApi(com.jaldeza.audiencemanager.odata_models.tracking.TrackingResult odataResult) throws IllegalTcmUriException {

        TrackingResult result = new TrackingResult();
        result.setLinkUrl(odataResult.getLinkUrl());

        // An id string that TcmUri rejects, or any other error here, leaves the id null instead of
        // failing the conversion, so Tracking falls back to the plain URL or an error page.
        try {

            result.setLinkItemId(odataResult.getLinkItemId() == null ? null : new TcmUri(odataResult.getLinkItemId()));
        }
        catch (Throwable t) {
            result.setLinkItemId(null);
        }

        return result;
    }

    public static com.jaldeza.audiencemanager.odata_models.tracking.TrackingResult apiToOData(TrackingResult trackingResult) {

        com.jaldeza.audiencemanager.odata_models.tracking.TrackingResult result
                = new com.jaldeza.audiencemanager.odata_models.tracking.TrackingResult();

        result.setLinkUrl(trackingResult.getLinkUrl());
        // A null id stays null rather than being turned into a string.
        result.setLinkItemId(trackingResult.getLinkItemId() == null ? null : trackingResult.getLinkItemId().toString());

        return result;
    }
}
