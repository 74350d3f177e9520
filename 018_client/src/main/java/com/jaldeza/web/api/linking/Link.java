package com.jaldeza.web.api.linking;

import com.jaldeza.odata.client.FunctionImportClientQuery;
import com.jaldeza.web.content.client.ContentClientProvider;
import com.telmerex.util.TCMURI;

import java.text.ParseException;

/**
 * A link to an item as the linking API resolves it: its URL (null when the item can't be resolved) and,
 * as the {@link com.telmerex.linking.Link} it extends, its markup.
 */
public class Link extends com.telmerex.linking.Link {

    public Link(String url, String linkText, String linkAttributes, boolean textOnFail) {
        super(url, linkText, linkAttributes, textOnFail);
    }

    public String getURL() {
        return url;
    }

    /**
     * Calls a link function import of the content service, which answers the URL as an {@code Edm.String}.
     *
     * @param anchor added to the URL as {@code #anchor} unless empty
     * @return the URL; null when the service has none
     */
    static String resolve(FunctionImportClientQuery.Builder function, String anchor) {
        String url = (String) ContentClientProvider.getInstance().getContentClient()
                .getEntity("Edm.String", function.withEntityType(String.class).build());
        if (url == null || url.isEmpty()) {
            return null;
        }
        return anchor == null || anchor.isEmpty() ? url : url + "#" + anchor;
    }

    /**
     * @return the item id of a TCM URI, such as 5 of {@code tcm:1-5-64}
     * @throws IllegalArgumentException when it is no TCM URI
     */
    static String itemId(String uri) {
        try {
            return String.valueOf(new TCMURI(uri).getItemId());
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a TCM URI: " + uri, e);
        }
    }
}
