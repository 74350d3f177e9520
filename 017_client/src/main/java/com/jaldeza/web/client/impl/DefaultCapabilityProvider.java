package com.jaldeza.web.client.impl;

import com.jaldeza.web.client.CapabilityProvider;
import com.jaldeza.web.client.ClientException;
import com.jaldeza.web.client.DiscoveryClient;
import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

public class DefaultCapabilityProvider implements CapabilityProvider {

    private final DiscoveryClient discoveryClient;

    /**
     * Creates new instance of {@link DefaultCapabilityProvider} with client properties.
     * @param properties client properties
     * @throws ClientException If something went wrong during {@link DefaultCapabilityProvider} creation
     */
    public DefaultCapabilityProvider(Properties properties) throws ClientException {
        Objects.requireNonNull(properties, "Configuration properties are required.");
        this.discoveryClient = new DefaultDiscoveryClient(properties);
    }

    @Override
    public <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, String... expandParameters) {
        return discoveryClient.getCapability(capabilityClazz, Optional.of(""), expandParameters);
    }
}
