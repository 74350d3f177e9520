package com.jaldeza.audiencemanager;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;

import java.io.IOException;

/**
 * The publication whose audience management service the client calls: the PublicationId of
 * cd_audience_manager_conf.xml, read on first use after clearCache.
 */
public class PublicationContext {

    private static Integer currentPublicationId;

    public static synchronized void clearCache() {
        currentPublicationId = null;
    }

    public static synchronized int getCurrentPublicationId() throws IOException, AudienceManagerException {
        if (currentPublicationId == null) {
            String publicationId = new Settings().getPublicationId();
            try {
                currentPublicationId = Integer.valueOf(publicationId.trim());
            } catch (RuntimeException e) {
                throw new AudienceManagerException("No valid PublicationId in cd_audience_manager_conf.xml: " + publicationId, e);
            }
        }
        return currentPublicationId;
    }
}
