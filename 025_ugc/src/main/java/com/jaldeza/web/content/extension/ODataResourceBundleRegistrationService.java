/*
 * Supplies what the registry takes from each extension of type ResourceResolver, which it casts to
 * this interface.
 */
package com.jaldeza.web.content.extension;

import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;
import com.jaldeza.web.content.odata.model.metadata.schema.EntityRelation;
import com.jaldeza.web.content.wrappers.PropertyWrapper;

import java.util.List;

/**
 * Registers a bundle of resources: their element types, property wrappers and metadata.
 */
public interface ODataResourceBundleRegistrationService extends WebserviceExtension {

    String getContentType();

    /**
     * The registry keys these by name, so a later type with the same name replaces an earlier one.
     */
    List<ODataInputElementType> getRegistrationEntries();

    /**
     * These classes join ODataProperty in the single JAXB context the registry builds.
     */
    List<Class<? extends PropertyWrapper>> getPropertyWrappers();

    List<Entity> getMetadataEntities();

    List<EntityRelation> getOneToOneRelationships();

    List<EntityRelation> getOneToManyRelationships();

    List<EntityRelation> getManyToManyRelationships();
}
