package com.jaldeza.web.client;

import com.jaldeza.odata.client.api.model.ODataIdAwareEntity;

import java.util.List;
import java.util.Optional;

public interface EntityProvider {
    <T extends ODataIdAwareEntity> Optional<T> getAwareEntity(Class<T> entityClazz, String... options);

    /**
     * Type safe method to obtain the list of aware entities.
     * <p>
     * Entities of the specified class need to be returned.
     *
     * @param entityClazz the type of the entity objects in list.
     * @param <T>         the type of the  entity objects in list.
     * @param options     the options.
     * @return the list of entities matching the parameters.
     */
    <T extends ODataIdAwareEntity> List<T> getAwareEntities(Class<T> entityClazz, String... options);

}
