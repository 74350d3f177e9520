package com.jaldeza.web.experience.util.mapper;

import org.dozer.CustomConverter;
import org.dozer.MappingException;

/**
 * Maps the text of the query service to the XML enums of the personalisation model and back, through
 * their {@code fromValue} and {@code value} methods ("yes" is {@code YesNo.YES}, which a mapping by
 * constant name would miss).
 */
public class JaxbEnumConverter implements CustomConverter {

    @Override
    public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {
        if (sourceFieldValue == null) {
            return null;
        }
        try {
            if (destinationClass.isEnum()) {
                return destinationClass.getMethod("fromValue", String.class).invoke(null, sourceFieldValue.toString());
            }
            return sourceFieldValue.getClass().getMethod("value").invoke(sourceFieldValue);
        } catch (ReflectiveOperationException e) {
            throw new MappingException(e);
        }
    }
}
