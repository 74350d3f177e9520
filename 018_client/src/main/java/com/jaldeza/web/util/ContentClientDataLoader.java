package com.jaldeza.web.util;

import java.util.Map;

/**
 * Loads a field of a model item that is not sent with the item, from the entity the parameters name
 * (such as {@code ItemId} and {@code PublicationId}).
 */
public interface ContentClientDataLoader {

    /**
     * @return the value of the field, or null for a field the loader doesn't know
     */
    Object loadField(String fieldName, Map<String, String> entityParameters);
}
