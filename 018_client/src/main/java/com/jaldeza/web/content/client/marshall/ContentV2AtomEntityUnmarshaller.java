/*
 * Unmarshals Atom entity responses exactly as AtomEntityUnmarshaller does, except that parsing
 * goes through a ContentV2AtomParser, built fresh for each request context with a new
 * ODataParserImpl.
 */
package com.jaldeza.web.content.client.marshall;

import com.jaldeza.odata.api.service.ODataRequestContext;
import com.jaldeza.odata.client.marshall.AtomEntityUnmarshaller;
import com.jaldeza.odata.parser.ODataParserImpl;

public class ContentV2AtomEntityUnmarshaller extends AtomEntityUnmarshaller {
    public ContentV2AtomEntityUnmarshaller(Iterable<Class<?>> edmEntityClasses, String url) {
        super(edmEntityClasses, url);
    }

    @Override
    protected ContentV2AtomParser getODataAtomParser(ODataRequestContext requestContext) {
        return new ContentV2AtomParser(requestContext, new ODataParserImpl());
    }
}
