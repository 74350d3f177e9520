/*
 * Runtime-retained class annotation naming an OData action and its namespace, with the action
 * unbound unless isBound is set.
 */
package com.jaldeza.odata.api.edm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as an OData action.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EdmAction {
    String name();

    String namespace();

    boolean isBound() default false;
}
