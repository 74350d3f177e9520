/*
 * Handles insert, update and delete of comments for the writable OData service by filling in the
 * abstract steps of its generic base. Incoming data is mapped to a comment and validated, and its
 * HTML content is sanitised against the configured whitelist. Storage goes through the default
 * comment DAO. A stored comment is returned as an OData entry with its user attached inline, and
 * relation changes are only logged.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataEntityRelationElement;
import com.jaldeza.web.content.odata.input.handler.ODataEntryRelationModificationType;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.ugc.UGCConfigurationLoader;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.jaldeza.web.ugc.odata.builders.CommentEntryBuilder;
import com.jaldeza.web.ugc.odata.mappers.CommentMapper;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.jaldeza.web.ugc.validation.UGCValidationFacade;
import com.jaldeza.web.ugc.validation.ValidationException;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.storage.ugc.dao.CommentDAO;
import com.telmerex.util.StringUtils;

import org.jsoup.Jsoup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Web Service entry service determining which operation should be performed (Insert, Update or Delete) and
 * processing the request.
 */
public class WritableCommentEntryService extends WritableBaseEntryService<UGCComment> {
    private static final Logger LOG = LoggerFactory.getLogger(WritableCommentEntryService.class);

    @Override
    public String getType() {
        // The base class compares this name with the request's element type and also uses it as
        // the extension name.
        return ResolverTypes.COMMENTS.getName();
    }

    /**
     * Parses a comment with given type and string data.
     *
     * @param data     comment to be parsed in the form of string data.
     * @param mediaType the mediaType of the data.
     * @return a new Comment
     * @throws ODataStorageException if there is any problem while parsing the input comment.
     */
    @Override
    protected UGCComment parseEntity(String data, MediaType mediaType) throws ODataStorageException {
        try {
            LOG.debug("Parsing comment: {}.", data);
            // Only NumberFormatException is wrapped here; any other failure from the mapper
            // propagates unchanged.
            return CommentMapper.mapComment(data, mediaType);
        } catch (NumberFormatException nfe) {
            LOG.error("Could not parse the comment to update to storage: " + data,
                      nfe);
            throw new ODataStorageException("Could not parse the comment to update to storage: " + data, nfe);
        }
    }

    /**
     * Validates a comment.
     *
     * @param comment the comment to be validated.
     * @throws ODataStorageException if the comment is not valid.
     */
    @Override
    protected void validate(final UGCComment comment)
            throws ODataStorageException {
        try {
            // Rejects an invalid comment before its content is touched, so a failing comment is
            // left unmodified.
            UGCValidationFacade.validate(comment);
        } catch (ValidationException e) {
            throw new ODataStorageException("The comment is not valid", e);
        }

        // Jsoup keeps only the tags and attributes the whitelist allows and returns the resulting
        // body HTML.
        String cleanComment = Jsoup.clean(comment.getContent(), UGCConfigurationLoader.getCommentWhiteList());
        // Restore escaped control characters.
        cleanComment = unEscapeString(cleanComment);

        // For example, content made only of markup the whitelist rejects cleans to an empty string
        // and is stored as a single space.
        if (cleanComment.isEmpty()) {
            // Keep the content non-empty.
            cleanComment = " ";
        }

        // The comment object is changed in place, so the caller's instance carries the cleaned
        // text into storage.
        comment.setContent(cleanComment);
    }

    @Override
    protected void validate(String commentId, UGCComment comment) throws ODataStorageException {
        if (comment != null) {
            try {
                // Example: path id "42" with a body id of 7 fails as a mismatch, and path id "abc"
                // fails as unparsable. The mismatch exception is not a NumberFormatException, so
                // the catch below does not intercept it.
                long id = Long.parseLong(commentId);
                if (id != comment.getId()) {
                    throw new ODataStorageException("Comment has different id.");
                }
                // Runs the same validation and sanitising as on insert.
                validate(comment);
            } catch (NumberFormatException e) {
                throw new ODataStorageException("Cannot parse comment id.", e);
            }
        } else {
            throw new ODataStorageException("Cannot validate null-comment.");
        }
    }

    @Override
    protected ODataEntry store(final UGCComment comment, String baseURL)
            throws StorageException, FeedBuildingException {
        LOG.debug("Storing comment: {}.", comment);
        final CommentDAO commentDAO =
                (CommentDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.COMMENT.getConfigurationName());
        // The entry is built from the comment the DAO returns rather than from the input.
        final UGCComment storageComment = commentDAO.store(comment);
        final CommentEntryBuilder resultBuilder = new CommentEntryBuilder();
        resultBuilder.setBaseURL(baseURL);
        resultBuilder.addEntity(storageComment);
        final ODataEntry result = resultBuilder.constructEntry(true);
        // Fills the entry's "User" link, if present, with an inline entry built from the stored
        // comment's user.
        attachInlineUser(result, storageComment.getUser(), baseURL);
        return result;
    }

    @Override
    protected void update(final UGCComment comment)
            throws StorageException {
        LOG.debug("Updating comment: {}.", comment);
        final CommentDAO commentDAO =
                (CommentDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.COMMENT.getConfigurationName());
        commentDAO.update(comment);
    }

    @Override
    protected void remove(final String commentId)
            throws StorageException {
        LOG.debug("Removing comment: {}.", commentId);
        final CommentDAO commentDAO =
                (CommentDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.COMMENT.getConfigurationName());
        final long id;
        try {
            // A non-numeric id becomes a StorageException, which the base delete turns into its
            // "Could not delete" error.
            id = Long.parseLong(commentId);
        } catch (NumberFormatException e) {
            throw new StorageException("Cannot parse comment id: " + commentId, e);
        }
        commentDAO.remove(id);
    }

    @Override
    public void resolveRelation(ODataEntityRelationElement from,
                                ODataEntityRelationElement to,
                                ODataEntryRelationModificationType relationModificationType) throws ODataException {
        // Relation changes are not applied; the call returns normally after this warning.
        LOG.warn("This relation is not support for WritableCommentEntryService.");
    }

    private String unEscapeString(String escapedString) {

        // Null and empty input both yield an empty string.
        if (escapedString == null) {
            return "";
        }

        if (StringUtils.isEmpty(escapedString)) {
            return "";
        }

        // Each two-character sequence of a backslash and a letter becomes its control character;
        // for example, a literal backslash followed by n becomes a newline.
        escapedString = escapedString.replace("\\n", "\n");
        escapedString = escapedString.replace("\\t", "\t");
        escapedString = escapedString.replace("\\r", "\r");
        escapedString = escapedString.replace("\\b", "\b");
        escapedString = escapedString.replace("\\f", "\f");
        // Also strips the single quotes around a quoted &amp; entity.
        escapedString = escapedString.replace("'&amp;'", "&amp;");
        return escapedString;
    }
}
