package com.jaldeza.odata.util.edm;

/**
 * Naming rules of the entity data model.
 */
public final class EntityDataModelUtil {

    private EntityDataModelUtil() {
    }

    /**
     * The plural of an entity type name, as entity sets are named: "Capability" gives "Capabilities",
     * "WebApplication" gives "WebApplications".
     */
    public static String pluralize(String name) {
        if (name.endsWith("y") && name.length() > 1 && "aeiou".indexOf(name.charAt(name.length() - 2)) < 0) {
            return name.substring(0, name.length() - 1) + "ies";
        }
        if (name.endsWith("s") || name.endsWith("x") || name.endsWith("ch") || name.endsWith("sh")) {
            return name + "es";
        }
        return name + "s";
    }
}
