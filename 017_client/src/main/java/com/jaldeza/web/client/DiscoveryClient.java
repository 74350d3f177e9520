package com.jaldeza.web.client;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;
import com.jaldeza.web.discovery.datalayer.model.Capability;
import com.jaldeza.web.discovery.datalayer.model.TokenServiceCapability;

import java.util.List;
import java.util.Optional;

/**
 * Interface to build client which can provide Capabilities
 *
 */
public interface DiscoveryClient {
    /**
     * Type safe method to obtain the TokenServiceCapability.
     * A tokenservicecapability needs to be returned.
     *
     * @return one TokenServiceCapability.
     */
    Optional<TokenServiceCapability> getTokenServiceCapability();

    /**
     * Type safe method to obtain the capability.
     * A capability of the specified class needs to be returned. Exactly one capability
     * matching the parameters will need to be returned.
     *
     * @param capabilityClazz the type of the capability objects.
     * @param <T>             the type of the capability objects.
     * @param oAuthToken      the optional OAuth token.
     * @param options         the options.
     * @return one capability matching the parameters.
     */
    <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, Optional<String> oAuthToken, String... options);

    /**
     * Type safe method to obtain the Capability.
     * A capability of the specified class needs to be returned.
     *
     * @param capabilityClazz the type of the Capability objects.
     * @param <T>             the type of the Capability objects.
     * @param oAuthToken      the optional OAuth token.
     * @return one Capability matching the type parameter.
     */
    default <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, Optional<String> oAuthToken) {
        return getCapability(capabilityClazz, oAuthToken, null);
    }

    /**
     * Type safe method to obtain the Capability.
     * A capability of the specified class needs to be returned. Exactly one capability matching the parameters
     * will need to be returned.
     *
     * @param capabilityClazz the type of the Capability objects.
     * @param <T>             the type of the Capability objects.
     * @return one Capability matching the type parameter.
     */
    default <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz) {
        return getCapability(capabilityClazz, Optional.empty());
    }

    /**
     * Type safe method to obtain the list of capability.
     * <p>
     * Capabilities of the specified class needs to be returned.
     *
     * @param capabilityClazz the type of the capability in list objects.
     * @param <T>             the type of the capability in list objects.
     * @param oAuthToken      the optional OAuth token.
     * @param options         the options.
     * @return the list of capability matching the parameters.
     */
    <T extends Capability> List<T> getCapabilities(Class<T> capabilityClazz, Optional<String> oAuthToken, String... options);

    /**
     * Type safe method to obtain the list of capability.
     * <p>
     * Capabilities of the specified class needs to be returned.
     *
     * @param capabilityClazz the type of the capability in list objects.
     * @param <T>             the type of the capability in list objects.
     * @param oAuthToken      the optional OAuth token.
     * @return the list of capability matching the parameters.
     */
    default <T extends Capability> List<T> getCapabilities(Class<T> capabilityClazz, Optional<String> oAuthToken) {
        return getCapabilities(capabilityClazz, oAuthToken, null);
    }

    /**
     * Type safe method to obtain the list of capability.
     * <p>
     * Capabilities of the specified class needs to be returned.
     *
     * @param capabilityClazz the type of the capability in list objects.
     * @param <T>             the type of the capability in list objects.
     * @return the list of capability matching the parameters.
     */
    default <T extends Capability> List<T> getCapabilities(Class<T> capabilityClazz) {
        return getCapabilities(capabilityClazz, Optional.empty());
    }

    /**
     * Get an entity identified by a <code>entityClazz</code>.
     * <p>
     * The URL of the entity will be implementation dependent.
     *
     * @param entityClazz the entity class
     *
     * @return an instance of the entity.
     */
    <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> entityClazz, Optional<String> oAuthToken, String... options);

    /**
     * Get the entities identified by a <code>entityClazz</code>.
     * <p>
     * The URL of the entity will be implementation dependent.
     *
     * @param entityClazz the entity class
     *
     * @return a list of instances of the entity.
     */
    <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz, Optional<String> oAuthToken, String... options);

    String getServiceUrl();
}
