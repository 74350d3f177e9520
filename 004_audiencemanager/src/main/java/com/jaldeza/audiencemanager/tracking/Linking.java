/*
 * Resolves a content item id to a URL by building a binary, page or component link resolver for
 * the item's publication. It returns null instead of throwing when the id is missing or resolution
 * fails.
 */
package com.jaldeza.audiencemanager.tracking;

import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.exceptions.AudienceManagerException;
import com.jaldeza.web.api.linking.BinaryLinkImpl;
import com.jaldeza.web.api.linking.ComponentLink;
import com.jaldeza.web.api.linking.ComponentLinkImpl;
import com.jaldeza.web.api.linking.Link;
import com.jaldeza.web.api.linking.PageLinkImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Linking {

    private final static Logger LOG = LoggerFactory.getLogger(Tracking.class);

    public static String getLinkUrl(TcmUri itemId, boolean isBinary) throws AudienceManagerException {

        // A null id, or one whose publication id is 0, yields no URL, so no resolver is built.
        if ((itemId == null) || (itemId.getPublicationId() == 0))
            return null;

        Link link = null;

        try {
            if (isBinary) {
                BinaryLinkImpl binaryLink = new BinaryLinkImpl(itemId.getPublicationId());
                link = binaryLink.getLink(itemId.toString(), "", "", "", false);
            } else {
                // Non-binary ids are dispatched on their item type; only pages and components get
                // a resolver.
                switch(itemId.getItemType()) {
                    case Page:
                        PageLinkImpl pageLink = new PageLinkImpl(itemId.getPublicationId());
                        link = pageLink.getLink(itemId.toString(), "", "", "", false);
                        break;
                    case Component:
                        ComponentLink componentLink = new ComponentLinkImpl(itemId.getPublicationId());
                        link = componentLink.getLink("tcm:0-0-0", itemId.toString(), "tcm:0-0-0", "", "", true, true);
                        break;
                    default:
                        // This exception is thrown inside the try, so the catch below logs it and
                        // the method returns null, as for any other failure.
                        throw new AudienceManagerException(String.format("Unable to resolve link for item type: %s (%s). Only linking of Pages and Components are supported.", itemId.getItemType(), itemId.toString()));
                }
            }
        } catch (Throwable t) {
            LOG.error("Unable to track.", t);
        }

        // Link stays null when resolution found nothing or threw, so callers get null and choose
        // their own error URL.
        if (link == null)
            return null;

        return link.getURL();
    }

}
