/*
 * Copies a list of web-model attributes onto an ItemImpl that Dozer has already created, adding
 * one entry for each attribute value.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.Attribute;

import java.util.List;

import org.dozer.ConfigurableCustomConverter;

/**
 * Converts list of {@link Attribute} into {@link ItemImpl} attributes.
 *
 */
public class AttributesConverter implements ConfigurableCustomConverter {

    @Override
    public void setParameter(String s) {
    }

    @Override
    public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {
        // If there is no existing ItemImpl, nothing can be added, so the value is returned
        // untouched. Each value becomes its own addAttribute call under the same name. For
        // example, an attribute "size" with values "S" and "M" yields two calls: ("size", "S") and
        // ("size", "M").
        if (existingDestinationFieldValue != null && sourceFieldValue != null && ItemImpl.class.equals(destinationClass)) {
            ItemImpl itemImpl = (ItemImpl) existingDestinationFieldValue;
            List<Attribute> attributes = (List<Attribute>) sourceFieldValue;
            attributes.forEach(attribute -> {
                attribute.getValues().forEach(value -> {
                    itemImpl.addAttribute(attribute.getName(), value.getContent());
                });
            });

        }

        return existingDestinationFieldValue;
    }
}
