/*
 * Describes one condition on a named extended detail field as an OData entity keyed by an integer
 * id: a field name, an optional value to compare with, and an operator. It can be built empty and
 * filled through setters, or built in a single step with the four-argument constructor. The
 * operator goes through custom JSON serializer and deserializer classes, and a ContactFilter holds
 * any number of these conditions in its extendedDetailFilters list.
 */
package com.jaldeza.audiencemanager.odata_models.segmentation;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonOperatorTypeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.segmentation.JsonOperatorTypeSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

@EdmEntity(namespace = "SDL.AudienceManager.OData.Segmentation", name = "ExtendedDetailFilter", key = "id")
@EdmEntitySet(name = "ExtendedDetailFilter", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ExtendedDetailFilter {
    @EdmProperty(name = "id", nullable = false)
    private int id;

    @EdmProperty(name = "fieldName", nullable = false)
    private String fieldName;

    /**
     * This is the only property the model allows to be null.
     */
    @EdmProperty(name = "fieldValue", nullable = true)
    private String fieldValue;

    @EdmProperty(name = "operatorType", nullable = false)
    private OperatorType operatorType;

    /**
     * Jackson needs this no-argument constructor to create an instance before it calls the setters
     * during deserialization.
     */
    public ExtendedDetailFilter() { }

    /**
     * Assigns the four values as passed, without any checks, so a null fieldName or operatorType
     * is stored as given.
     */
    public ExtendedDetailFilter(int id, String fieldName, String fieldValue, OperatorType operatorType) {
        this.id = id;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.operatorType = operatorType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * The getter annotations govern the JSON property in both directions, so setOperatorType also
     * receives values that have passed through the custom deserializer.
     */
    @JsonSerialize(using = JsonOperatorTypeSerializer.class)
    @JsonDeserialize(using = JsonOperatorTypeDeserializer.class)
    public OperatorType getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(OperatorType operatorType) {
        this.operatorType = operatorType;
    }
}
