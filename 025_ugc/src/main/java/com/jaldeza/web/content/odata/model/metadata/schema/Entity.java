/*
 * Two insertion-ordered maps, both filled by addProperty, hold each property's type and
 * nullability, so properties keep the order they were added in. Key names are kept in a separate
 * list, in the order added.
 */
package com.jaldeza.web.content.odata.model.metadata.schema;

import com.jaldeza.web.content.odata.model.ODataType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The metadata of an entity type: its name, its entity set, its properties and its key.
 */
public class Entity {

    private final String typeName;
    private final String entitySetName;
    private final Map<String, ODataType> properties = new LinkedHashMap<>();
    private final Map<String, Boolean> nullable = new LinkedHashMap<>();
    private final List<String> keyReferences = new ArrayList<>();

    public Entity(String typeName, String entitySetName) {
        this.typeName = typeName;
        this.entitySetName = entitySetName;
    }

    /**
     * Adding an existing name replaces its type and nullability but keeps its original position.
     */
    public void addProperty(String name, ODataType type, boolean isNullable) {
        properties.put(name, type);
        nullable.put(name, isNullable);
    }

    /**
     * The name is not checked against the properties, and duplicates are kept.
     */
    public void addKeyReference(String name) {
        keyReferences.add(name);
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEntitySetName() {
        return entitySetName;
    }

    public Map<String, ODataType> getProperties() {
        return properties;
    }

    public boolean isNullable(String property) {
        // The stored Boolean is unboxed, so a property name that was never added throws
        // NullPointerException.
        return nullable.get(property);
    }

    public List<String> getKeyReferences() {
        return keyReferences;
    }
}
