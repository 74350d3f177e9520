/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.parser;

import scala.Option;

/**
 * The type a query answers: the qualified entity type, whether a collection of it, and its entity set when
 * known.
 */
public class TargetType {

    private final String typeName;
    private final boolean isCollection;
    private final Option<String> entitySet;

    public TargetType(String typeName, boolean isCollection, Option<String> entitySet) {
        this.typeName = typeName;
        this.isCollection = isCollection;
        this.entitySet = entitySet;
    }
}
