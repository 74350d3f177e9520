/*
 * Handles OData create, update and delete requests for UGC users by checking the request element
 * with assertInput, converting the body with UserMapper, and calling the user DAO. Inserts must
 * target the collection and return an entry built from the stored user; updates and deletes must
 * target a single entity with a non-empty Id. Each operation looks up the DAO per call and fails
 * with ODataStorageException when none is configured, and storage or result-building errors are
 * wrapped in that same exception type. Relation changes are only logged.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.extension.ODataWritableEntryService;
import com.jaldeza.web.content.extension.WebserviceExtensionType;
import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataEntityRelationElement;
import com.jaldeza.web.content.odata.input.handler.ODataEntryRelationModificationType;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.builders.UserEntryBuilder;
import com.jaldeza.web.ugc.odata.mappers.UserMapper;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.storage.ugc.dao.UserDAO;
import com.telmerex.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OData implementation for writing UGC users.
 */
public class WritableUserEntryService implements ODataWritableEntryService {
    private static final Logger LOG = LoggerFactory.getLogger(WritableUserEntryService.class);

    @Override
    public String getType() {
        return ResolverTypes.USERS.getName();
    }

    @Override
    public WebserviceExtensionType getExtensionType() {
        return WebserviceExtensionType.WritableService;
    }

    @Override
    public String getExtensionName() {
        return getType();
    }

    @Override
    public ODataEntry insert(ODataInputElement element, String baseURL, String data, MediaType mediaType) throws ODataStorageException {
        // Passing true requires the element to address the users collection, so a single-user URL
        // is rejected here and no Id is checked.
        assertInput(element, true);

        LOG.debug("Storing new UGC user.");
        try {
            UserDAO userDAO = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
            // A null DAO means no storage is configured for UGC users; this is checked before the
            // body is parsed.
            if (userDAO == null) {
                throw new ODataStorageException("Could not store new user, no Data Access Object.");
            }

            // Only StorageException and FeedBuildingException are caught below, so any other
            // failure from the mapper propagates unwrapped.
            UGCUser user = UserMapper.mapUser(data, mediaType);
            UGCUser storageUser = userDAO.store(user);

            UserEntryBuilder resultBuilder = new UserEntryBuilder();
            // The entry is built from the user returned by store rather than the parsed input, so
            // it reflects what storage returned.
            resultBuilder.addEntity(storageUser);
            resultBuilder.setBaseURL(baseURL);
            return resultBuilder.constructEntry(true);
        } catch (StorageException e) {
            throw new ODataStorageException("Could not store new user.", e);
        } catch (FeedBuildingException e) {
            throw new ODataStorageException("Could not build final result answer.", e);
        }
    }

    @Override
    public void update(ODataInputElement element, String data, MediaType mediaType) throws ODataStorageException {
        assertInput(element, false);
        // assertInput has already rejected an empty Id, so userId is non-null here and the equals
        // call below cannot be made on null.
        String userId = element.getIdentifier("Id");

        LOG.debug("Updating '{}' from UGC users.", userId);
        try {
            UserDAO userDAO = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
            if (userDAO == null) {
                throw new ODataStorageException("Could not update '" + userId + "' from users, no Data Access Object.");
            }

            // The user passed to the DAO is built entirely from the request body; its id must
            // match the userId named in the request.
            UGCUser user = UserMapper.mapUser(data, mediaType);
            // Example: request Id "15" passes only when String.valueOf of the body's id is exactly
            // "15"; a different id or a body that maps to null is rejected before any storage
            // call.
            if (user == null || !userId.equals(String.valueOf(user.getId()))) {
                throw new ODataStorageException("Could not update '" + userId + "' from users, Id does not match the entry.");
            }
            userDAO.update(user);
        } catch (StorageException e) {
            throw new ODataStorageException("Could not update '" + userId + "' from users.", e);
        }
    }

    @Override
    public void delete(ODataInputElement element) throws ODataStorageException {
        assertInput(element, false);
        String userId = element.getIdentifier("Id");

        LOG.debug("Deleting '{}' from UGC users.", userId);
        try {
            UserDAO userDAO = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
            if (userDAO == null) {
                throw new ODataStorageException("Could not delete '" + userId + "' from users, no Data Access Object.");
            }
            // The id is passed as the raw request string; a NumberFormatException raised while
            // removing is reported the same way as a storage failure.
            userDAO.remove(userId);
        } catch (NumberFormatException | StorageException e) {
            throw new ODataStorageException("Could not delete '" + userId + "' from users.", e);
        }
    }

    /**
     * Shared by all three write operations: shouldBeCollection is true for insert and false for
     * update and delete; the element's type name is not compared here.
     */
    private static void assertInput(ODataInputElement element, boolean shouldBeCollection) throws ODataStorageException {
        if (element == null) {
            throw new ODataStorageException("Unable to inspect element, element is undefined.");
        }
        if (ODataInputElementType.ODATA_PROPERTY.equals(element.getType())) {
            throw new ODataStorageException("Modification of properties is not supported.");
        }
        // Example: an insert against a single-user URL (true versus false) or an update against
        // the collection (false versus true) both fail here.
        if (shouldBeCollection != element.isCollection()) {
            throw new ODataStorageException("Modification should be done on the right entity (collection).");
        }
        // The Id is required only for single-entity requests, and only its emptiness is checked,
        // not its format.
        if (!shouldBeCollection && StringUtils.isEmpty(element.getIdentifier("Id"))) {
            throw new ODataStorageException("Modification needs a valid Id.");
        }
    }

    @Override
    public void resolveRelation(ODataEntityRelationElement from, ODataEntityRelationElement to, ODataEntryRelationModificationType relationModificationType) throws ODataException {
        // Relation changes are not supported: the call logs a warning and returns without
        // throwing.
        LOG.warn("This relation is not support for WritableUserEntryService.");
    }
}
