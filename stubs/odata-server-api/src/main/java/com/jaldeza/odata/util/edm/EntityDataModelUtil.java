/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.util.edm;

/**
 * Names in the entity data model.
 */
public final class EntityDataModelUtil {

    private EntityDataModelUtil() {
    }

    /**
     * The English plural of an entity type's name, as its entity set is named: WebApplication gives
     * WebApplications, Capability gives Capabilities, Address gives Addresses.
     */
    public static String pluralize(String name) {
        if (name.matches(".*[^aeiou]y")) {
            return name.substring(0, name.length() - 1) + "ies";
        }
        return name.matches(".*(s|x|z|ch|sh)") ? name + "es" : name + "s";
    }
}
