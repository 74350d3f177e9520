/*
 * Converts between this package's Contact and the library Contact. Going to the library returns
 * the wrapped object as it stands. Coming back wraps the library contact in a ContactWrapper and
 * copies its collections through the package-private constructor.
 */
package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.audiencemanager.odata_client.AudienceManagerClientException;
import com.telmerex.marketingsolution.wrapper.ContactWrapper;

import java.io.IOException;

public class ContactConverters {
  public static com.jaldeza.audiencemanager.profile.Contact telmerexToSdl(Contact telmerexContact) {
    return telmerexContact.getWrappedContact();
  }
  public static Contact sdlToTelmerex(com.jaldeza.audiencemanager.profile.Contact sdlContact) throws AudienceManagerClientException, IOException, AudienceManagerException {
    return new Contact(ContactWrapper.fromContact(sdlContact));
  }
}
