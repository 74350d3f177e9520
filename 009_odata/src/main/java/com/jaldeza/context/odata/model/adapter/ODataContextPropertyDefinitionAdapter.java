/*
 * Wraps an OData property definition so it can be used through the ContextPropertyDefinition
 * interface. Most getters read the wrapped definition on every call, so later changes to it show
 * through. The aspect-qualified name is the exception: it is built once, in the constructor.
 */
package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.api.definition.ContextPropertyType;
import com.jaldeza.context.api.definition.GenericContextPropertyName;
import com.jaldeza.context.odata.model.ODataContextPropertyDefinition;

import java.util.List;

/**
 * Adapts {@link ODataContextPropertyDefinition} to the {@link ContextPropertyDefinition} interface.
 */
public class ODataContextPropertyDefinitionAdapter implements ContextPropertyDefinition {
    private ODataContextPropertyDefinition contextPropertyDefinition;
    /**
     * Fixed at construction, unlike getAspectName and getPropertyName, which read the wrapped
     * definition each time.
     */
    private ContextPropertyName propertyName;

    public ODataContextPropertyDefinitionAdapter(ODataContextPropertyDefinition contextPropertyDefinition) {
        this.contextPropertyDefinition = contextPropertyDefinition;
        // Built from the aspect name and the local property name as they are at this moment.
        this.propertyName = new GenericContextPropertyName(contextPropertyDefinition.getAspectName(),
                contextPropertyDefinition.getPropertyName());
    }

    @Override
    public String getAspectName() {
        return contextPropertyDefinition.getAspectName();
    }

    @Override
    public String getPropertyName() {
        return contextPropertyDefinition.getPropertyName();
    }

    public ContextPropertyName getName() {
        return propertyName;
    }

    @Override
    public String getExpression() {
        return contextPropertyDefinition.getExpression();
    }

    @Override
    public ContextPropertyType getType() {
        // Converts the OData property type into the API's ContextPropertyType on each call rather
        // than caching the result.
        return contextPropertyDefinition.getPropertyType().toContextPropertyType();
    }

    @Override
    public int getExpressionTrust() {
        return contextPropertyDefinition.getExpressionTrust();
    }

    public boolean hasExpression() {
        // Only a null expression counts as absent.
        return contextPropertyDefinition.getExpression() != null;
    }

    @Override
    public Object getDefaultValue() {
        // Wraps the default in the value adapter, so it gets the same type-based conversion as
        // context property values. A definition without a default gives null.
        return contextPropertyDefinition.getDefaultValue() == null ? null
                : new ODataContextPropertyValueAdapter(contextPropertyDefinition.getDefaultValue()).getValue();
    }

    @Override
    public boolean isIdentifier() {
        return contextPropertyDefinition.isIdentifier();
    }

    @Override
    public List<String> getRequires() {
        return contextPropertyDefinition.getRequires();
    }

    @Override
    public List<String> getImplies() {
        return contextPropertyDefinition.getImplies();
    }

    /**
     * Calls isEmpty on the list directly, so the wrapped definition must give a non-null requires
     * list here.
     */
    public boolean hasRequires() {
        return !contextPropertyDefinition.getRequires().isEmpty();
    }

    /**
     * Same rule as hasRequires: the implies list must be non-null.
     */
    public boolean hasImplies() {
        return !contextPropertyDefinition.getImplies().isEmpty();
    }

}
