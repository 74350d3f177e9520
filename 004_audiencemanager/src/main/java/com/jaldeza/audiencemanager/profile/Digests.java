/*
 * Turns a password into a digest, and checks a password against a digest, by delegating both to
 * the Audience Manager service client for the current publication. Each method clears the
 * publication context cache first and only then asks for the current publication id.
 */
package com.jaldeza.audiencemanager.profile;

import com.jaldeza.audiencemanager.PublicationContext;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerServiceClient;

import java.io.IOException;

public class Digests {
    public static String digestPassword(String password) throws AudienceManagerClientException, IOException, AudienceManagerException {
        PublicationContext.clearCache();
        return AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).digestPassword(password);
    }

    public static boolean checkPassword(String password, String digest) throws AudienceManagerClientException, IOException, AudienceManagerException {
        PublicationContext.clearCache();
        return AudienceManagerServiceClient.getInstance(PublicationContext.getCurrentPublicationId()).checkPassword(password, digest);
    }
}
