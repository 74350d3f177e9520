package com.jaldeza.odata.api.edm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the entity set of an entity type. {@link #name()} and {@link #value()} are aliases; name wins.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EdmEntitySet {
    String value() default "";

    String name() default "";

    boolean includedInServiceDocument() default true;
}
