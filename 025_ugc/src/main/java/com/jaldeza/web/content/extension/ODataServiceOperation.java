package com.jaldeza.web.content.extension;

import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataResponse;
import com.jaldeza.web.content.odata.input.handler.RequestContext;
import com.jaldeza.web.content.odata.model.ODataType;

import java.util.Map;

/**
 * A service operation, called as /Name?parameter=value.
 */
public interface ODataServiceOperation extends WebserviceExtension {

    String getServiceOperation();

    /**
     * The entity set of the returned entries, or null.
     */
    String getMetaEntitySet();

    String getMetaReturnType();

    Map<String, ODataType> getMetaParametersMap();

    ODataResponse handleRequest(RequestContext requestContext, MediaType mediaType);
}
