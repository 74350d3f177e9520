package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.odata.model.ODataContextAspectDefinition;
import com.jaldeza.context.odata.model.ODataContextPropertyDefinition;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * Adapts {@link ODataContextAspectDefinition} to the {@link AspectDefinition} interface.
 */
public class ODataContextAspectDefinitionAdapter implements AspectDefinition {
    private ODataContextAspectDefinition aspectDefinition;

    public ODataContextAspectDefinitionAdapter(ODataContextAspectDefinition aspectDefinition) {
        this.aspectDefinition = aspectDefinition;
    }

    @Override
    public String getName() {
        return aspectDefinition.getAspectName();
    }

    /**
     * The local names of the property definitions.
     *
     * @return set of strings
     */
    @Override
    public Set<String> keySet() {
        // Names are collected into a set, so duplicate property names appear only once.
        return aspectDefinition.getPropertyDefinitions().stream().map(ODataContextPropertyDefinition::getPropertyName).collect(Collectors.toSet());
    }

    /**
     * Just look up the property, only local names.
     *
     * @param localPropertyName property local name
     * @return property definition instance
     */
    @Override
    public ContextPropertyDefinition get(String localPropertyName) {
        // Uses the first definition whose name matches. If no definition matches, Optional.get
        // throws NoSuchElementException.
        return new ODataContextPropertyDefinitionAdapter(aspectDefinition.getPropertyDefinitions()
                .stream()
                .filter(propertyDefinition -> propertyDefinition.getPropertyName().equals(localPropertyName)).findFirst().get());
    }

    public boolean isIdentifier(String localPropertyName) {
        // Builds a new definition adapter on each call, so the same lookup rules apply as for get.
        return get(localPropertyName).isIdentifier();
    }
}
