/*
 * Records e-mail tracking actions (opens, link clicks and binary downloads) with the Audience
 * Manager service for the current publication, and returns the URL the visitor is redirected to.
 * Each track method clears the publication context cache before reading the current publication
 * id, then passes the raw query string to the service. Link and binary results are turned into
 * URLs through Linking, with configured error pages as the fallback. Every returned URL goes
 * through addTrackingInfo, and any failure is logged and replaced by the general redirect error
 * URL.
 */
package com.jaldeza.audiencemanager.tracking;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.PublicationContext;
import com.jaldeza.audiencemanager.Settings;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerServiceClient;
import com.jaldeza.audiencemanager.odata_models.tracking.TrackingAction;

import java.io.IOException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Tracking {

    private final static Logger LOG = LoggerFactory.getLogger(Tracking.class);

    public static String trackOpen(String queryStringParam) throws AudienceManagerClientException, IOException, IllegalTcmUriException {

        try {
            PublicationContext.clearCache();
            AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).trackAction(TrackingAction.Open, queryStringParam);
            // The service call only records the open; the redirect target is always the configured
            // open image, not anything the service returns.
            String openUrl = new Settings().getOpenImage();
            return addTrackingInfo(openUrl, queryStringParam);
        } catch(Throwable t) {
            LOG.error("Unable to track opening an E-mail.", t);
            // The fallback URL also gets tracking info; an exception thrown here is not caught and
            // leaves the method.
            return addTrackingInfo(new Settings().getGeneralRedirectError(), queryStringParam);
        }
    }

    public static String trackLink(String queryStringParam) throws AudienceManagerClientException, IOException, IllegalTcmUriException, AudienceManagerException {

        try {
            PublicationContext.clearCache();
            TrackingResult trackingResult = TrackingResultConverters.odataToApi(AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).trackAction(TrackingAction.Link, queryStringParam));
            // With no item id the service's plain URL is used as is; the converter also leaves the
            // id null when the returned id string could not be parsed.
            if (trackingResult.getLinkItemId() == null) {
                return addTrackingInfo(trackingResult.getLinkUrl(), queryStringParam);
            } else {
                String url = Linking.getLinkUrl(trackingResult.getLinkItemId(), false);
                // Linking returns null for unsupported item types and failed resolution; an empty
                // string is treated the same way and leads to the error page for that id.
                if ((url == null) || (url.length() == 0))
                    url = getLinkResolvingErrorUrl(trackingResult.getLinkItemId());
                return addTrackingInfo(url, queryStringParam);
            }
        } catch(Throwable t) {
            LOG.error("Unable to track a link.", t);
            return addTrackingInfo(new Settings().getGeneralRedirectError(), queryStringParam);
        }
    }

    public static String trackBinary(String queryStringParam) throws AudienceManagerClientException, IOException, IllegalTcmUriException, AudienceManagerException {

        try {
            PublicationContext.clearCache();
            TrackingResult trackingResult = TrackingResultConverters.odataToApi(AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).trackAction(TrackingAction.Binary, queryStringParam));

            // Unlike trackLink there is no plain-URL branch: a null item id makes Linking return
            // null, so the binary error page is used with an empty id.
            String url = Linking.getLinkUrl(trackingResult.getLinkItemId(), true);
            if ((url == null) || (url.length() == 0))
                url = getBinaryResolvingErrorUrl(trackingResult.getLinkItemId());

            return addTrackingInfo(url, queryStringParam);

        } catch(Throwable t) {
           LOG.error("Unable to track a link.", t);
            return addTrackingInfo(new Settings().getGeneralRedirectError(), queryStringParam);
        }
    }

    private static String getLinkResolvingErrorUrl(TcmUri itemId) throws IOException {
        Settings settings = new Settings();
        // The id is URL-encoded so it can sit inside the error URL; for example, an id printing as
        // tcm:5-12 becomes tcm%3A5-12. A null id gives an empty string.
        String invalidId = (itemId == null) ? "" : URLEncoder.encode(itemId.toString(), "UTF-8");
        // Every %URI% in the configured error URL is replaced; a setting without the placeholder
        // comes back unchanged.
        return settings.getLinkResolvingError().replace("%URI%",invalidId);
    }

    private static String getBinaryResolvingErrorUrl(TcmUri itemId) throws IOException {
        Settings settings = new Settings();
        String invalidId = (itemId == null) ? "" : URLEncoder.encode(itemId.toString(), "UTF-8");
        return settings.getBinaryResolvingError().replace("%URI%", invalidId);
    }

    /**
     * queryStringParam is appended as given, without encoding: "a.html" becomes
     * "a.html?tmcsTrackingInfo=x" and "a.html?p=1" becomes "a.html?p=1&tmcsTrackingInfo=x"; an anchor
     * stays last: "a.html#c" becomes "a.html?tmcsTrackingInfo=x#c".
     */
    public static String addTrackingInfo(String url, String queryStringParam) throws IOException {

        Settings settings = new Settings();

        // When appending is disabled the url is returned untouched, even if it is null.
        if (!settings.isAppendTrackingInfo())
            return url;

        // The anchor is cut at the first '#' and re-added at the end, so a '?' inside the anchor
        // is not mistaken for an existing query. A null url throws here, and inside the track
        // methods that leads to the general error URL.
        String anchor = url.indexOf('#') >= 0 ? url.substring(url.indexOf('#')) : "";
        url = url.substring(0, url.length() - anchor.length());
        boolean hasParameters = url.indexOf('?') >= 0;

        return String.format("%s%s%s=%s%s", url, (hasParameters ? "&" : "?"), "tmcsTrackingInfo", queryStringParam, anchor);
    }

}
