package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.extension.ODataWritableEntryService;
import com.jaldeza.web.content.extension.WebserviceExtensionType;
import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataInlineFeed;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.ugc.odata.builders.UserEntryBuilder;
import com.jaldeza.web.ugc.validation.UGCValidationFacade;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.BaseEntity;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.util.StringUtils;

/**
 * Web Service entry service determining which operation should be performed (Insert, Update or Delete) and
 * processing the request.
 */
abstract class WritableBaseEntryService<B extends BaseEntity> implements ODataWritableEntryService {

    @Override
    public WebserviceExtensionType getExtensionType() {
        return WebserviceExtensionType.WritableService;
    }

    @Override
    public String getExtensionName() {
        return getType();
    }

    @Override
    public ODataEntry insert(final ODataInputElement element, String baseURL, final String data, final MediaType mediaType) throws ODataStorageException {
        final B entity = parseInputData(element, true, data, false, mediaType);
        validate(entity);
        try {
            UGCValidationFacade.validate(entity);
            return store(entity, baseURL);
        } catch (StorageException e) {
            throw new ODataStorageException("Could not store new entity.", e);
        } catch (FeedBuildingException e) {
            throw new ODataStorageException("Could not build final result answer.", e);
        } catch (ValidationException e) {
            throw new ODataStorageException("The entity is not valid.", e);
        }
    }

    @Override
    public void update(final ODataInputElement element, final String data, final MediaType mediaType) throws ODataStorageException {
        final B entity = parseInputData(element, false, data, false, mediaType);
        final String entityId = element.getIdentifier("Id");
        validate(entityId, entity);
        try {
            UGCValidationFacade.validate(entity);
            update(entity);
        } catch (StorageException e) {
            throw new ODataStorageException("Could not update '" + entityId + "' entity.", e);
        } catch (ValidationException e) {
            throw new ODataStorageException("The entity '" + entityId + "' is not valid.", e);
        }
    }

    @Override
    public void delete(final ODataInputElement element) throws ODataStorageException {
        parseInputData(element, false, null, true, null);
        final String entityId = element.getIdentifier("Id");
        try {
            remove(entityId);
        } catch (StorageException e) {
            throw new ODataStorageException("Could not delete '" + entityId + "' entity.", e);
        }
    }

    /**
     * Validates the input element and parses the string data into an entity.
     *
     * @param element the odata input element.
     * @param shouldBeCollection whether the requested operation is on entity or its collection.
     * @param data    the string data containing all the metadata for the extension to operate on.
     * @param dataCanBeNull whether no data is expected, in which case nothing is parsed.
     * @param mediaType the mediaType of the data.
     * @return the parsed entity, or null when dataCanBeNull is set.
     * @throws ODataStorageException if there is any error while validating or parsing the input data.
     */
    protected B parseInputData(final ODataInputElement element, final boolean shouldBeCollection, final String data,
                               boolean dataCanBeNull, MediaType mediaType) throws ODataStorageException {
        validateElement(element, shouldBeCollection);

        if (!dataCanBeNull) {
            return parseEntity(data, mediaType);
        }
        return null;
    }

    private void validateElement(final ODataInputElement element, final boolean shouldBeCollection) throws ODataStorageException {
        if (element == null) {
            throw new ODataStorageException("Unable to inspect element, element is undefined.");
        }
        if (ODataInputElementType.ODATA_PROPERTY.equals(element.getType())) {
            throw new ODataStorageException("Modification of properties is not supported.");
        } else if (element.getType() == null || !getType().equals(element.getType().getName())) {
            throw new ODataStorageException("The url input element type was not as expected!");
        } else {
            if (shouldBeCollection != element.isCollection()) {
                throw new ODataStorageException("Modification should be done on the right entity (collection).");
            } else if (!shouldBeCollection) {
                // Test if not empty.
                final String identifier = element.getIdentifier("Id");
                if (StringUtils.isEmpty(identifier)) {
                    throw new ODataStorageException("Modification needs a valid Id.");
                }
            }
        }
    }

    /**
     * Attach a User entry representation of a UGCUser to a given Entry.
     *
     * @param entryToAttachTo the entry to attach the user to.
     * @param user            the UGCUser to attach.
     * @param baseURL         the base URL
     * @throws FeedBuildingException if there is any error while building the ODataFeed object representation.
     */
    protected static void attachInlineUser(final ODataEntry entryToAttachTo, final UGCUser user, String baseURL) throws FeedBuildingException {
        if (entryToAttachTo != null) {
            for (final ODataLink link : entryToAttachTo.getLinks()) {
                if ("User".equals(link.getTitle())) {
                    final ODataInlineFeed inlineUser = new ODataInlineFeed();
                    final UserEntryBuilder userBuilder = new UserEntryBuilder();
                    userBuilder.setBaseURL(baseURL);
                    userBuilder.addEntity(user);
                    inlineUser.setEntry(userBuilder.constructEntry());
                    link.setLinkedFeed(inlineUser);
                    break;
                }
            }
        }
    }

    /**
     * Parses Entity with given type and string data.
     *
     * @param data     comment to be parsed in the form of string data.
     * @param mediaType   the mediaType of the data.
     * @return a new Entity
     * @throws ODataStorageException if there is any problem while parsing the input comment.
     */
    protected abstract B parseEntity(String data, MediaType mediaType) throws ODataStorageException;

    /**
     * Validates a comment.
     *
     * @param entity the comment to be validated.
     * @throws ODataStorageException if the comment is not valid.
     */
    protected abstract void validate(B entity) throws ODataStorageException;

    /**
     * Validates a comment based on its ID.
     *
     * @param entityId   the ID of the comment.
     * @param entity to be validated.
     * @throws ODataStorageException when the comment is not valid.
     */
    protected abstract void validate(String entityId, B entity)
            throws ODataStorageException;

    /**
     * Stores an Entity to storage and retrieve it back as OData Feed.
     *
     * @param entity   the Entity to be stored.
     * @param baseURL the baseURL for the request.
     * @return the stored comment as Feed.
     * @throws StorageException      if an error occurs while submitting comment to storage.
     * @throws FeedBuildingException if an error occurs while building the Feed based on the retrieved comment.
     */
    protected abstract ODataEntry store(B entity, String baseURL) throws StorageException, FeedBuildingException;

    /**
     * Updates an Entity.
     *
     * @param entity the Entity to be updated.
     * @throws StorageException if an error occurs while updating the comment.
     */
    protected abstract void update(B entity) throws StorageException;

    /**
     * Removes an Entity based on its id.
     *
     * @param entityId the ID of the comment to remove.
     * @throws StorageException if an error occurs while removing the comment.
     */
    protected abstract void remove(String entityId) throws StorageException;

}
