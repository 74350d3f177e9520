/*
 * Mirrors a context property definition as an OData complex type: names, an optional expression
 * and type, an identifier flag, an expression trust, a default value, and the requires and implies
 * string lists. The static valueOf copies these field by field from the API definition and
 * converts the default value and the type into their OData forms.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataContextPropertyDefinition implements Serializable {
    private static final long serialVersionUID = 6197293508736404109L;

    @EdmProperty
    private String propertyName;

    @EdmProperty
    private String aspectName;

    @EdmProperty(nullable = true)
    private String expression;

    @EdmProperty(nullable = true)
    private ODataContextPropertyType propertyType;

    /**
     * The primitive fields are declared non-nullable, and when they are never set they default to
     * false and 0.
     */
    @EdmProperty(nullable = false)
    private boolean identifier;

    @EdmProperty(nullable = false)
    private int expressionTrust;

    @EdmProperty
    private ODataContextPropertyValue defaultValue;

    /**
     * Starts as an empty list, but valueOf stores the list that the source's getRequires returns.
     * No new list is made here, and the same holds for implies.
     */
    @EdmProperty
    private List<String> requires = new ArrayList<>();

    @EdmProperty
    private List<String> implies = new ArrayList<>();

    public ODataContextPropertyDefinition() {
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getAspectName() {
        return aspectName;
    }

    public void setAspectName(String aspectName) {
        this.aspectName = aspectName;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public ODataContextPropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(ODataContextPropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public boolean isIdentifier() {
        return identifier;
    }

    public void setIdentifier(boolean identifier) {
        this.identifier = identifier;
    }

    public int getExpressionTrust() {
        return expressionTrust;
    }

    public void setExpressionTrust(int expressionTrust) {
        this.expressionTrust = expressionTrust;
    }

    public ODataContextPropertyValue getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(ODataContextPropertyValue defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<String> getRequires() {
        return requires;
    }

    public void setRequires(List<String> requires) {
        this.requires = requires;
    }

    public List<String> getImplies() {
        return implies;
    }

    public void setImplies(List<String> implies) {
        this.implies = implies;
    }

    /**
     * Each field is set independently from the source. The one exception is the default value,
     * whose conversion also needs the definition's type.
     */
    public static ODataContextPropertyDefinition valueOf(ContextPropertyDefinition propertyDefinition) {

        ODataContextPropertyDefinition propertyDefinitionDto = new ODataContextPropertyDefinition();
        propertyDefinitionDto.setAspectName(propertyDefinition.getAspectName());
        // The default value is converted only when it is present, and a null default stays null.
        // With a default of 5 and type INTEGER, the value is passed to
        // ODataContextPropertyValue.valueOf together with INTEGER.
        propertyDefinitionDto.setDefaultValue(propertyDefinition.getDefaultValue() == null ? null :
                ODataContextPropertyValue.valueOf(propertyDefinition.getDefaultValue(), propertyDefinition.getType()));
        propertyDefinitionDto.setExpression(propertyDefinition.getExpression());
        propertyDefinitionDto.setExpressionTrust(propertyDefinition.getExpressionTrust());
        propertyDefinitionDto.setIdentifier(propertyDefinition.isIdentifier());
        propertyDefinitionDto.setImplies(propertyDefinition.getImplies());
        propertyDefinitionDto.setPropertyName(propertyDefinition.getPropertyName());
        propertyDefinitionDto.setRequires(propertyDefinition.getRequires());
        // Maps the type by enum name. If the type has no ODataContextPropertyType constant with
        // the same name, valueOfContextPropertyType throws IllegalArgumentException and the whole
        // conversion fails.
        propertyDefinitionDto.setPropertyType(ODataContextPropertyType.valueOfContextPropertyType(
                propertyDefinition.getType()));

        return propertyDefinitionDto;
    }
}
