package com.jaldeza.web.content.odata.model.metadata.schema;

/**
 * An association between two entity types, named by their type names.
 */
public class EntityRelation {

    private final String fromType;
    private final String toType;

    public EntityRelation(String fromType, String toType) {
        this.fromType = fromType;
        this.toType = toType;
    }

    public String getFromType() {
        return fromType;
    }

    public String getToType() {
        return toType;
    }
}
