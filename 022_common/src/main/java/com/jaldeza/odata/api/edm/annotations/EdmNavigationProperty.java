package com.jaldeza.odata.api.edm.annotations;

import com.jaldeza.odata.api.edm.model.OnDeleteAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as a navigation property. It is on the wire only when the request expands it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EdmNavigationProperty {
    String name() default "";

    boolean nullable() default true;

    OnDeleteAction onDelete() default OnDeleteAction.NONE;
}
