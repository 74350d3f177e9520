/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.api.edm.model;

import com.jaldeza.odata.api.edm.annotations.EdmAction;
import com.jaldeza.odata.api.edm.annotations.EdmActionImport;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The entity data model of a service, made from its annotated classes: entity sets ({@code @EdmEntitySet}),
 * actions and functions (by name and by namespace-qualified name) and action imports.
 */
public class EntityDataModel {

    private final Map<String, Class<?>> entitySets = new HashMap<>();
    private final Map<String, Class<?>> operations = new HashMap<>();
    private final Map<String, String> actionImports = new HashMap<>();

    public EntityDataModel(Class<?>... types) {
        for (Class<?> type : types) {
            EdmEntitySet set = type.getAnnotation(EdmEntitySet.class);
            EdmAction action = type.getAnnotation(EdmAction.class);
            EdmFunction function = type.getAnnotation(EdmFunction.class);
            EdmActionImport actionImport = type.getAnnotation(EdmActionImport.class);
            if (set != null) {
                entitySets.put(set.name().isEmpty() ? set.value() : set.name(), type);
            }
            if (action != null) {
                operations.put(action.name(), type);
                operations.put(action.namespace() + "." + action.name(), type);
            }
            if (function != null) {
                operations.put(function.name(), type);
                operations.put(function.namespace() + "." + function.name(), type);
            }
            if (actionImport != null) {
                actionImports.put(actionImport.name(), actionImport.namespace() + "." + actionImport.action());
            }
        }
    }

    /**
     * @return the entity class of the set; null for an unknown set
     */
    public Class<?> getEntityClass(String entitySet) {
        return entitySets.get(entitySet);
    }

    /**
     * @return the name of the entity's key property ({@code @EdmEntity} key)
     */
    public String getKeyName(Class<?> entityClass) {
        return entityClass.getAnnotation(EdmEntity.class).key()[0];
    }

    /**
     * @param name the name of an action or function, qualified or not
     * @return its handler class; null when unknown
     */
    public Class<?> getOperation(String name) {
        return operations.get(name);
    }

    /**
     * @return the qualified name of the action an action import calls; null for an unknown import
     */
    public String getActionImportAction(String actionImport) {
        return actionImports.get(actionImport);
    }
}
