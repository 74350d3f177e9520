package com.jaldeza.odata.client.api;

import com.jaldeza.odata.client.marshall.ODataJsonMarshaller;

import java.net.URL;

/**
 * The parts an OData client is made of: where the service is, how long to wait for it, and how entities
 * go to and from the wire.
 */
public interface ODataClientComponentsProvider {

    URL getWebServiceUrl();

    /**
     * @return the connect and read timeout in milliseconds, or null for none
     */
    Integer getConnectionTimeout();

    ODataJsonMarshaller getMarshaller();
}
