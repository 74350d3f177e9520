/*
 * Copies the URL parameter string from a web-model Item onto an ItemImpl that already exists.
 */
package com.telmerex.smarttarget.query;

import org.dozer.ConfigurableCustomConverter;

/**
 * Converts urlParam from {@link com.jaldeza.web.experience.model.Item} into {@link ItemImpl}.
 *
 */
public class UrlParamCustomConverter implements ConfigurableCustomConverter {

    @Override
    public void setParameter(String s) {
    }

    @Override
    public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {
        // Only the destination is checked, not the source value, so a null string is passed to
        // setUrlParams as null.
        if (existingDestinationFieldValue != null && ItemImpl.class.equals(destinationClass)) {
            ItemImpl itemImpl = (ItemImpl) existingDestinationFieldValue;
            itemImpl.setUrlParams((String) sourceFieldValue);
        }

        return existingDestinationFieldValue;
    }
}
