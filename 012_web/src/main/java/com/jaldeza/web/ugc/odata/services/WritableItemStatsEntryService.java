/*
 * Exposes ItemStats to the OData write pipeline as a delete-only service: insert and update throw
 * unconditionally, while delete first checks the request element with validateInput, then parses
 * its three identifiers as integers and passes them to the ItemStats data access object. The type
 * name and the extension name both come from the ItemStats resolver type, so the service is
 * registered under the same name it compares incoming elements against. Number-format and storage
 * failures are both turned into ODataStorageException, so callers deal with a single exception
 * type. Relation changes are only logged.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.extension.ODataWritableEntryService;
import com.jaldeza.web.content.extension.WebserviceExtensionType;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataEntityRelationElement;
import com.jaldeza.web.content.odata.input.handler.ODataEntryRelationModificationType;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.dao.ItemStatsDAO;
import com.telmerex.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OData implementation for ItemStats; these cannot be stored or updated manually, only deleted.
 */
public class WritableItemStatsEntryService implements ODataWritableEntryService {
    private static final Logger LOG = LoggerFactory.getLogger(WritableItemStatsEntryService.class);

    @Override
    public String getType() {
        return ResolverTypes.ITEM_STATS.getName();
    }

    @Override
    public WebserviceExtensionType getExtensionType() {
        return WebserviceExtensionType.WritableService;
    }

    @Override
    public String getExtensionName() {
        // The extension name reuses the OData type name, so changing ResolverTypes.ITEM_STATS
        // renames both at once.
        return getType();
    }

    @Override
    public ODataEntry insert(ODataInputElement element, String baseURL, String data, MediaType mediaType) throws ODataStorageException {
        // Rejected before the element or body is inspected, so even a malformed request gets this
        // message.
        throw new ODataStorageException("ItemStats cannot be stored manually.");
    }

    @Override
    public void update(ODataInputElement element, String data, MediaType mediaType) throws ODataStorageException {
        throw new ODataStorageException("ItemStats cannot be updated manually.");
    }

    @Override
    public void delete(ODataInputElement element) throws ODataStorageException {
        // Validation runs before any parsing so that null, property, collection and
        // identifier-less requests fail with specific messages rather than a generic number-format
        // failure.
        validateInput(element);

        try {
            // A non-empty but non-numeric value such as "abc", or one beyond int range, throws
            // NumberFormatException and is reported by the first catch below.
            int publicationId = Integer.parseInt(element.getIdentifier("PublicationId"));
            int id = Integer.parseInt(element.getIdentifier("Id"));
            int type = Integer.parseInt(element.getIdentifier("Type"));
            // The DAO is looked up on every call from the default storage configuration for UGC
            // item stats, and the cast assumes that configuration yields an ItemStatsDAO.
            ItemStatsDAO itemStatsDAO = (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
            itemStatsDAO.remove(publicationId, id, type);
        } catch (NumberFormatException e) {
            throw new ODataStorageException("PublicationId, Id and Type must all be integers.", e);
        } catch (StorageException e) {
            throw new ODataStorageException("Unable to remove ItemStats.", e);
        }
    }

    private void validateInput(ODataInputElement element) throws ODataStorageException {
        if (element == null) {
            throw new ODataStorageException("Unable to inspect element, element is undefined.");
        }
        // Property requests are rejected before the type name is compared, so they get this
        // message even when the type also differs.
        if (ODataInputElementType.ODATA_PROPERTY.equals(element.getType())) {
            throw new ODataStorageException("Modification of properties is not supported.");
        }
        // Check that the input is the right type, and valid
        if (element.getType() == null || !getType().equals(element.getType().getName())) {
            throw new ODataStorageException("The url input element type was not as expected!");
        }
        // A collection URL carries no key, so only single-entity requests can go on to the
        // identifier checks.
        if (element.isCollection()) {
            throw new ODataStorageException("Modification should be done on a specific entity.");
        }
        // The three keys are only checked for emptiness here; numeric format is left to the
        // parsing in delete.
        if (StringUtils.isEmpty(element.getIdentifier("PublicationId"))) {
            throw new ODataStorageException("Modification needs a valid PublicationId.");
        }
        if (StringUtils.isEmpty(element.getIdentifier("Id"))) {
            throw new ODataStorageException("Modification needs a valid Id.");
        }
        if (StringUtils.isEmpty(element.getIdentifier("Type"))) {
            throw new ODataStorageException("Modification needs a valid Type.");
        }
    }

    @Override
    public void resolveRelation(ODataEntityRelationElement from, ODataEntityRelationElement to, ODataEntryRelationModificationType relationModificationType) throws ODataException {
        // Relation changes are not supported: the call logs a warning and returns normally instead
        // of throwing.
        LOG.warn("This relation is not support for WritableItemStatsEntryService.");
    }
}
