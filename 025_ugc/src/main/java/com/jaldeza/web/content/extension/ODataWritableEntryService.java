/*
 * The handler routes POST, PUT, MERGE and DELETE here, and the registry keys each implementation
 * by getType, so a later one with the same type wins.
 */
package com.jaldeza.web.content.extension;

import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataEntityRelationElement;
import com.jaldeza.web.content.odata.input.handler.ODataEntryRelationModificationType;
import com.jaldeza.web.content.odata.model.ODataEntry;

/**
 * Inserts, updates and deletes the entries of one entity set.
 */
public interface ODataWritableEntryService extends WebserviceExtension {

    /**
     * The entity set served, for example "Comments".
     */
    String getType();

    /**
     * The handler writes the returned entry with status 201; an ODataStorageException becomes a
     * 400.
     */
    ODataEntry insert(ODataInputElement element, String baseURL, String data, MediaType mediaType) throws ODataStorageException;

    /**
     * PUT and MERGE both land here. The element may be a property segment whose parent names this
     * entity set.
     */
    void update(ODataInputElement element, String data, MediaType mediaType) throws ODataStorageException;

    /**
     * On success the handler answers 204 with no body.
     */
    void delete(ODataInputElement element) throws ODataStorageException;

    void resolveRelation(ODataEntityRelationElement from, ODataEntityRelationElement to,
                         ODataEntryRelationModificationType relationModificationType) throws ODataException;
}
