/*
 * Carries an aspect definition over OData as a name plus the list of its property definitions. The
 * static valueOf factory builds it from the API definition.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@EdmComplex(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE)
public class ODataContextAspectDefinition implements Serializable {
    private static final long serialVersionUID = 5772856497512830951L;

    @EdmProperty
    private String aspectName;

    @EdmProperty
    private List<ODataContextPropertyDefinition> propertyDefinitions = new ArrayList<>();

    public ODataContextAspectDefinition() {
    }

    public String getAspectName() {
        return aspectName;
    }

    public void setAspectName(String aspectName) {
        this.aspectName = aspectName;
    }

    public List<ODataContextPropertyDefinition> getPropertyDefinitions() {
        return propertyDefinitions;
    }

    public void setPropertyDefinitions(List<ODataContextPropertyDefinition> propertyDefinitions) {
        this.propertyDefinitions = propertyDefinitions;
    }

    /**
     * Copies the name, then looks up each property name from the definition's keySet and converts
     * that entry, so the list order follows keySet iteration order.
     */
    public static ODataContextAspectDefinition valueOf(AspectDefinition aspectDefinition) {
        ODataContextAspectDefinition aspectDefinitionDto = new ODataContextAspectDefinition();
        aspectDefinitionDto.setAspectName(aspectDefinition.getName());
        // Collectors.toList builds a new list that replaces the empty default. A definition with
        // no property names gives an empty list.
        aspectDefinitionDto.setPropertyDefinitions(
                aspectDefinition.keySet().stream()
                .map(propertyName -> ODataContextPropertyDefinition.valueOf(aspectDefinition.get(propertyName)))
                .collect(Collectors.toList()));
        return aspectDefinitionDto;
    }

}
