package com.jaldeza.web.client;

import com.jaldeza.web.discovery.datalayer.model.Capability;

import java.util.Optional;

/**
 * This interface provides a method to obtain capabilities. The logic to lookup the capabilities
 * from an external source is handled by the implementing classes.
 *
 * <p>The options parameter allows the implementing classes to optionally add extra options that apply to
 * the capabilities being looked up. The parameters cannot be defined in the interface as they would be
 * specific to the implemented classes, thus having to be a <code>any*</code> parameter.
 *</p>
 *
 */
public interface CapabilityProvider {
    /**
     * Type safe method to obtain the capability.
     * A capability of the specified class needs to be returned. Exactly one capability
     * matching the parameters will need to be returned.
     *
     * @param capabilityClazz the type of the capability objects.
     * @param <T>             the type of the capability objects.
     * @param options         the options.
     * @return one capability matching the parameters.
     */
    <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz, String... options);

    /**
     * Type safe method to obtain the capability.
     * A capability of the specified class needs to be returned. Exactly one capability matching the parameters
     * will need to be returned.
     *
     * @param capabilityClazz the type of the Capability objects.
     * @param <T>             the type of the Capability objects.
     * @return one Capability matching the type parameter.
     */
    default <T extends Capability> Optional<T> getCapability(Class<T> capabilityClazz) {
        return getCapability(capabilityClazz, null);
    }
}
