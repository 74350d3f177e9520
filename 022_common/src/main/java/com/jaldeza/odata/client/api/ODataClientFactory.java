/*
 * Builds an ODataClient from the URL, timeout and marshaller a provider supplies.
 */
package com.jaldeza.odata.client.api;

/**
 * Creates OData clients.
 */
public interface ODataClientFactory {
    ODataClient create(ODataClientComponentsProvider componentsProvider);
}
