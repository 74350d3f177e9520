/*
 * Supplies the rating-specific steps for the WritableBaseEntryService superclass: turning a
 * request body into a UGCRating, validating it, and storing, updating or removing it through the
 * rating DAO. These protected overrides decide only how a rating is parsed, checked and persisted.
 * Each persistence method looks up the RatingDAO anew from the default storage configuration. The
 * id-bearing validation compares the string id from the request with the id inside the parsed
 * rating before running the general validation.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataEntityRelationElement;
import com.jaldeza.web.content.odata.input.handler.ODataEntryRelationModificationType;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.builders.RatingEntryBuilder;
import com.jaldeza.web.ugc.odata.mappers.RatingMapper;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.validation.UGCValidationFacade;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.dao.RatingDAO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * OData implementation for writing Ratings.
 */
public class WritableRatingEntryService extends WritableBaseEntryService<UGCRating> {
    private static final Logger LOG = LoggerFactory.getLogger(WritableRatingEntryService.class);

    @Override
    public String getType() {
        return ResolverTypes.RATINGS.getName();
    }

    @Override
    protected UGCRating parseEntity(String data, MediaType mediaType) throws ODataStorageException {
        try {
            LOG.debug("Parsing rating: {}.", data);
            // Only NumberFormatException is translated here; any other failure raised by the
            // mapper propagates unchanged.
            return RatingMapper.mapRating(data, mediaType);
        } catch (NumberFormatException nfe) {
            // The raw body is written both to the error log and into the exception message, so a
            // rejected request's content appears in each.
            LOG.error("Could not parse the rating to update to storage: " + data, nfe);
            throw new ODataStorageException("Could not parse the rating to update to storage: " + data, nfe);
        }
    }

    @Override
    protected void validate(UGCRating rating) throws ODataStorageException {
        try {
            UGCValidationFacade.validate(rating);
        } catch (ValidationException e) {
            throw new ODataStorageException("The rating is not valid.", e);
        }
    }

    @Override
    protected void validate(String ratingId, UGCRating rating) throws ODataStorageException {
        // A null rating is rejected in the else branch before ratingId is parsed, so a null rating
        // with a bad id reports the null case.
        if (rating != null) {
            try {
                // Example: ratingId "42" with a body whose id is 7 fails with the id mismatch;
                // "42" with id 42 goes on to full validation; "x" becomes the parse-error
                // exception.
                long id = Long.parseLong(ratingId);
                if (id != rating.getId()) {
                    throw new ODataStorageException("Rating has different id.");
                }
                // General validation runs only after the ids agree, so a mismatched id is reported
                // even when the rating is also invalid in other ways.
                validate(rating);
            } catch (NumberFormatException e) {
                throw new ODataStorageException("Cannot parse rating id.", e);
            }
        } else {
            throw new ODataStorageException("Cannot validate null rating.");
        }
    }

    @Override
    protected ODataEntry store(UGCRating rating, String baseURL) throws StorageException, FeedBuildingException {
        LOG.debug("Storing rating: {}.", rating);
        RatingDAO ratingDAO = (RatingDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.RATING.getConfigurationName());
        // The response is built from the rating returned by the DAO rather than from the input, so
        // it reflects what storage returned.
        UGCRating storageRating = ratingDAO.store(rating);

        RatingEntryBuilder resultBuilder = new RatingEntryBuilder();
        resultBuilder.addEntity(storageRating);
        resultBuilder.setBaseURL(baseURL);
        ODataEntry result = resultBuilder.constructEntry(true);
        // The user is taken from the stored rating and attached through the inherited
        // attachInlineUser, using the same base URL as the entry.
        attachInlineUser(result, storageRating.getUser(), baseURL);
        return result;
    }

    @Override
    protected void update(UGCRating rating) throws StorageException {
        LOG.debug("Updating rating: {}.", rating);
        RatingDAO ratingDAO = (RatingDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.RATING.getConfigurationName());
        // The rating is passed as parsed; the check that its id matches the request id lives in
        // validate(String, UGCRating).
        ratingDAO.update(rating);
    }

    @Override
    protected void remove(String ratingId) throws StorageException {
        LOG.trace("Removing rating: {}.", ratingId);
        RatingDAO ratingDAO = (RatingDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.RATING.getConfigurationName());
        // Unlike validate, a bad id here is raised as StorageException, matching this method's
        // declared exception, so it is handled like any other storage failure.
        final long id;
        try {
            id = Long.parseLong(ratingId);
        } catch (NumberFormatException e) {
            throw new StorageException("Cannot parse rating id: " + ratingId, e);
        }
        ratingDAO.remove(id);
    }

    @Override
    public void resolveRelation(ODataEntityRelationElement from, ODataEntityRelationElement to, ODataEntryRelationModificationType relationModificationType) throws ODataException {
        // Relation changes are not supported: only a warning is logged and the call returns
        // normally.
        LOG.warn("This relation is not support for WritableRatingEntryService.");
    }
}
