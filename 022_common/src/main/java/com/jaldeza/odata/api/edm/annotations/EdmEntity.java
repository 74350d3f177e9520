package com.jaldeza.odata.api.edm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an OData entity type. The key names EDM properties, either by {@link #key()} or by
 * {@link #keyRef()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EdmEntity {
    String namespace();

    String name() default "";

    String[] key() default {};

    EdmPropertyRef[] keyRef() default {};
}
