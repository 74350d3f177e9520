package com.jaldeza.context.odata.model.adapter;

import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.AspectDefinition;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.api.definition.ContextPropertyName;
import com.jaldeza.context.api.definition.GenericContextPropertyName;
import com.jaldeza.context.api.exception.VocabularyException;
import com.jaldeza.context.odata.model.ODataContextAspectDefinition;
import com.jaldeza.context.odata.model.ODataContextPropertyDefinition;
import com.jaldeza.context.odata.model.ODataContextVocabulary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Adapts {@link ODataContextVocabulary} to the {@link ContextVocabulary} interface.
 */
public class ODataContextVocabularyAdapter implements ContextVocabulary {
    private ODataContextVocabulary contextVocabulary;
    private Map<String, ODataContextAspectDefinition> aspectDefinitions = new HashMap<>();

    public ODataContextVocabularyAdapter(ODataContextVocabulary contextVocabulary) {
        this.contextVocabulary = contextVocabulary;
    }

    /**
     * The names of the aspect definitions.
     *
     * @return set of strings containing the aspect names
     */
    public Set<String> keySet() {
        // Fills the lazy map first, so the names reflect the vocabulary even before any get call.
        initializeAspectDefinitionsIfNeeded();
        return aspectDefinitions.keySet();
    }

    /**
     * Initializes the map containing all aspect definitions
     */
    private void initializeAspectDefinitionsIfNeeded() {
        // Builds the map once, on first use: a non-empty map means it is already built. If the
        // vocabulary has no definitions, or none with both names set, the map stays empty and this
        // scan runs again on every call.
        if (aspectDefinitions.isEmpty() && !contextVocabulary.getPropertyDefinitions().isEmpty()) {
            for (ODataContextPropertyDefinition propertyDefinition : contextVocabulary.getPropertyDefinitions()) {
                // Definitions without an aspect name or property name are skipped.
                // getPropertyDefinitions uses the same filter, so both views list the same
                // entries.
                if (propertyDefinition.getAspectName() != null && propertyDefinition.getPropertyName() != null) {
                    ODataContextAspectDefinition aspectDefinition = aspectDefinitions.get(propertyDefinition.getAspectName());
                    // Each aspect definition is created the first time its name is seen. Later
                    // definitions with that aspect name are added to it in vocabulary order.
                    if (aspectDefinition == null) {
                        aspectDefinition = new ODataContextAspectDefinition();
                        aspectDefinition.setAspectName(propertyDefinition.getAspectName());
                        aspectDefinitions.put(aspectDefinition.getAspectName(), aspectDefinition);
                    }
                    aspectDefinition.getPropertyDefinitions().add(propertyDefinition);
                }
            }
        }
    }

    /**
     * Returns the vocabulary id
     *
     * @return the vocabulary id
     */
    @Override
    public String getId() {
        return contextVocabulary.getId();
    }

    /**
     * The aspect definition indexed by name.
     *
     * @param aspectName name of the aspect
     * @return aspect definition instance
     */
    public AspectDefinition get(String aspectName) {
        initializeAspectDefinitionsIfNeeded();
        // Each call returns a new adapter over the shared aspect definition held in the map.
        return new ODataContextAspectDefinitionAdapter(aspectDefinitions.get(aspectName));
    }

    /**
     * Search a property definition in the ContextVocabulary
     *
     * @param aspectName name of the aspect
     * @param localPropertyName local name of the property
     * @return property definition instance
     */
    public ContextPropertyDefinition findPropertyDefinition(String aspectName, String localPropertyName) throws VocabularyException {
        return findPropertyDefinition(new GenericContextPropertyName(aspectName, localPropertyName));
    }

    /**
     * Searching a property definition by ContextPropertyName
     *
     * @param contextPropertyName name of the property
     * @return property definition instance
     */
    public ContextPropertyDefinition findPropertyDefinition(ContextPropertyName contextPropertyName) throws VocabularyException {
        // The lookup runs in two steps. First the aspect is found by its name, then the property
        // by its local name inside that aspect, using the first match. An unknown aspect or
        // property gives VocabularyException.
        initializeAspectDefinitionsIfNeeded();
        ODataContextAspectDefinition aspectDefinition = aspectDefinitions.get(contextPropertyName.getAspectName());
        if (aspectDefinition != null) {
            try {
                return new ODataContextAspectDefinitionAdapter(aspectDefinition).get(contextPropertyName.getLocalPropertyName());
            } catch (NoSuchElementException e) {
                // no such property in the aspect
            }
        }
        throw new VocabularyException("No property definition '" + contextPropertyName.getAspectQualifiedName() + "' in vocabulary '"
                + getId() + "'");
    }

    /**
     * The aspect property definitions as a list.
     *
     * @return List<ContextPropertyDefinition>
     */
    @Override
    public List<ContextPropertyDefinition> getPropertyDefinitions() {
        // Builds a new list and new adapters on every call. Changes to the returned list do not
        // reach the vocabulary.
        final List<ContextPropertyDefinition> propertyDefinitions = new ArrayList<>();
        for (ODataContextPropertyDefinition oDataPropertyDefinition : contextVocabulary.getPropertyDefinitions()) {
            if (oDataPropertyDefinition.getAspectName() != null && oDataPropertyDefinition.getPropertyName() != null) {
                propertyDefinitions.add(new ODataContextPropertyDefinitionAdapter(oDataPropertyDefinition));
            }
        }
        return propertyDefinitions;
    }

}
