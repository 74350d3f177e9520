/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.parser;

/**
 * A parsed request URI: the service root and the resource path, which is an entity set (with the key
 * predicate of one entity, and the qualified name of an action bound to it), an action import, or an
 * action or function called by name.
 */
public class ODataUri {

    private final String serviceRoot;
    final String entitySet;
    final String keyPredicate;
    final String actionImport;
    final String operation;

    public ODataUri(String serviceRoot, String entitySet, String keyPredicate, String actionImport, String operation) {
        this.serviceRoot = serviceRoot;
        this.entitySet = entitySet;
        this.keyPredicate = keyPredicate;
        this.actionImport = actionImport;
        this.operation = operation;
    }

    public String serviceRoot() {
        return serviceRoot;
    }

    /**
     * @return the entity set of the path; null when it names none
     */
    public String getEntitySet() {
        return entitySet;
    }

    /**
     * @return the qualified or plain name of the action or function the request calls; null for none
     */
    public String getOperation() {
        return operation;
    }
}
