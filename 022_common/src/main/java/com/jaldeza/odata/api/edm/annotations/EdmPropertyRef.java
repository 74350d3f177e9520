package com.jaldeza.odata.api.edm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Reference to a key property of an entity type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface EdmPropertyRef {
    String path();
}
