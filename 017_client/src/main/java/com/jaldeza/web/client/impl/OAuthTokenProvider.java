package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.ClientException;
import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.util.Properties;

/**
 * Token provider whose {@code ServiceUri} is the discovery service: the token service is the URI of the
 * discovery service's {@code TokenServiceCapability}, looked up once.
 */
public class OAuthTokenProvider extends LegacyTokenProvider {

    private String tokenServiceUri;

    public OAuthTokenProvider(Properties properties) {
        super(properties);
    }

    @Override
    protected synchronized String getTokenServiceUri() {
        if (tokenServiceUri == null) {
            tokenServiceUri = new DefaultDiscoveryClient(properties).getTokenServiceCapability().map(Capability::getUri)
                    .orElseThrow(() -> new ClientException("The discovery service knows no TokenServiceCapability"));
        }
        return tokenServiceUri;
    }
}
