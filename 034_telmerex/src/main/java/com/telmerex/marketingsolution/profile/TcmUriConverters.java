/*
 * Converts TCM URIs between the local and library types by copying the publication id, item id and
 * item type. The type int is mapped through ItemType.getEnum in one direction and getValue in the
 * other, and a null argument throws NullPointerException.
 */
package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.ItemType;
import com.jaldeza.audiencemanager.TcmUri;

public class TcmUriConverters
{
    public static TcmUri telmerexToSdl(com.telmerex.marketingsolution.utilities.TcmUri telmerexTcmUri)
    {
        return new TcmUri(telmerexTcmUri.getPublicationId(), telmerexTcmUri.getItemId(), ItemType.getEnum(telmerexTcmUri.getItemType()));
    }

    public static com.telmerex.marketingsolution.utilities.TcmUri sdlToTelmerex(TcmUri sdlTcmUri)
    {
        return new com.telmerex.marketingsolution.utilities.TcmUri(sdlTcmUri.getPublicationId(), sdlTcmUri.getItemId(), sdlTcmUri.getItemType().getValue());
    }
}
