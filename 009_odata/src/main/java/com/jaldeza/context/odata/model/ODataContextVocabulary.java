/*
 * Exposes a context vocabulary as the ContextVocabularies OData entity set, keyed by its id,
 * carrying the converted definitions of its properties.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.definition.ContextPropertyDefinition;
import com.jaldeza.context.odata.Constants;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;
import com.jaldeza.odata.api.edm.annotations.EdmPropertyRef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * DTO represents the {@link ContextVocabulary} object in REST API.
 */
@EdmEntity(namespace = Constants.OData.ODATA_CONTEXT_NAMESPACE, keyRef = @EdmPropertyRef(path = "id"))
@EdmEntitySet("ContextVocabularies")
public class ODataContextVocabulary implements Serializable {

    private static final long serialVersionUID = 6464070990378230639L;

    @EdmProperty
    private String id;

    @EdmProperty
    private List<ODataContextPropertyDefinition> propertyDefinitions = new ArrayList<>();

    public ODataContextVocabulary() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ODataContextPropertyDefinition> getPropertyDefinitions() {
        return propertyDefinitions;
    }

    public void setPropertyDefinitions(List<ODataContextPropertyDefinition> propertyDefinitions) {
        this.propertyDefinitions = propertyDefinitions;
    }

    /**
     * Copies the id, then converts each property definition in the order getPropertyDefinitions
     * returns them, collecting the results into a new list.
     */
    public static ODataContextVocabulary valueOf(ContextVocabulary vocabulary) {
        ODataContextVocabulary vocabularyDto = new ODataContextVocabulary();
        vocabularyDto.setId(vocabulary.getId());
        vocabularyDto.setPropertyDefinitions(
                vocabulary.getPropertyDefinitions().stream()
                .map(contextPropertyDefinition -> contextPropertyDefinition == null ? null
                        : ODataContextPropertyDefinition.valueOf(contextPropertyDefinition))
                .collect(Collectors.toList()));
        return vocabularyDto;
    }
}
