/*
 * Returns the library's cached extended detail structure through a static method; its result is
 * the library collection type that the protected ExtendedDetails constructor takes.
 */
package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;

import java.io.IOException;
import java.sql.SQLException;

public class ExtendedDetailsStructure
{
    public static com.jaldeza.audiencemanager.profile.ExtendedDetails getExtendedDetails()
            throws IOException, SQLException, InvalidExtendedDetailException, AudienceManagerClientException, AudienceManagerException {
        return com.jaldeza.audiencemanager.profile.ExtendedDetails.getExtendedDetailsFromCache();
    }
}
