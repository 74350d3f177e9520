/*
 * Creates a new ODataClientImpl on each call, handing it the provider from which it reads its URL,
 * timeout and marshaller.
 */
package com.jaldeza.odata.client;

import com.jaldeza.odata.client.api.ODataClient;
import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.odata.client.api.ODataClientFactory;

/**
 * Creates {@link ODataClientImpl}s.
 */
public class ODataClientFactoryImpl implements ODataClientFactory {

    @Override
    public ODataClient create(ODataClientComponentsProvider componentsProvider) {
        return new ODataClientImpl(componentsProvider);
    }
}
