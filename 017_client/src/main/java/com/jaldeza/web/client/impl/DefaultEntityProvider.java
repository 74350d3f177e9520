/*
 * Adapts EntityProvider onto a DefaultDiscoveryClient built from the given properties, so
 * construction fails when those properties or their ServiceUri are missing. Both lookups pass
 * Optional.of("") as the token argument and forward the expand parameters unchanged.
 * SecuredEntityProvider differs here, supplying a token fetched on each call.
 */
package com.jaldeza.web.client.impl;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.client.ClientException;
import com.jaldeza.web.client.DiscoveryClient;
import com.jaldeza.web.client.EntityProvider;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Properties;

public class DefaultEntityProvider implements EntityProvider {
    private final DiscoveryClient discoveryClient;

    /**
     * Creates new instance of {@link DefaultEntityProvider}.
     *
     * @param properties client properties
     * @throws ClientException If something went wrong during {@link DefaultEntityProvider} creation
     */
    public DefaultEntityProvider(Properties properties) throws ClientException {
        Objects.requireNonNull(properties, "Configuration properties are required.");
        this.discoveryClient = new DefaultDiscoveryClient(properties);
    }

    @Override
    public <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> entityClazz,
                                                                     String... expandParameters) {
        // Gives the first matching entity, or empty when the service returns none; several matches
        // are logged by the discovery client.
        return discoveryClient.getAwareEntity(entityClazz, Optional.of(""), expandParameters);
    }

    @Override
    public <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz,
                                                                   String... expandParameters) {
        return discoveryClient.getAwareEntities(entityClazz, Optional.of(""), expandParameters);
    }
}
