/*
 * Rejects a new comment when the same user has already commented on the same item, either always
 * or within a configured interval. validate asks the comment DAO of the item's publication for the
 * user's comments on the item, treats the first one as the latest, and lets an edit of that same
 * comment through.
 */
package com.jaldeza.web.ugc.validation;

import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.storage.ugc.dao.CommentDAO;
import com.telmerex.util.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks for double commenting.
 */
public class DoubleCommentingValidator implements ContentValidator {

    private static final Logger LOG = LoggerFactory.getLogger(DoubleCommentingValidator.class);
    /**
     * 60000 ms, kept when the Timeout child is empty.
     */
    private int timeout = (int) TimeUnit.MINUTES.toMillis(1); // Default value: 1min
    private static final String CONFIG_TIMEOUT = "Timeout";

    @Override
    public void configure(Configuration configuration) throws ConfigurationException {
        // time in milliseconds after which a user can add a new comment
        String configTimeout = configuration.getChild(CONFIG_TIMEOUT).getContent();
        if (StringUtils.isNotEmpty(configTimeout)) {
            LOG.info("Timeout for the validation: " + configTimeout);
            try {
                // -1 rejects any further comment and a positive value is the wait in milliseconds;
                // 0 or any other negative value disables the check, because validate acts only on
                // -1 and on positive values.
                timeout = Integer.parseInt(configTimeout);
            } catch (NumberFormatException nfe) {
                LOG.error("The configured timeout (" + configTimeout + ") is not an integer!!!", nfe);
                throw new ConfigurationException("The configured timeout (" + configTimeout + ") is not an integer!!!", nfe);
            }
        }
    }

    @Override
    public boolean supports(Class<?> type) {
        return (UGCComment.class).isAssignableFrom(type);
    }

    @Override
    public void validate(Object target, Errors errors) {
        try {
            UGCComment comment = (UGCComment) target;

            CommentDAO commentDAO = (CommentDAO) StorageManagerFactory.getDAO(comment.getItemPublicationId(),
                    UGCTypeMapping.COMMENT.getConfigurationName());
            List<UGCComment> comments = commentDAO.findByUserOnItem(comment.getUser(), comment.getItemPublicationId(),
                    comment.getItemId(), comment.getItemType());

            if (comments.size() > 0) {
                LOG.debug("Found comments for the itemId {}, publicationId {} and user {}.", comment.getItemId(),
                        comment.getItemPublicationId(), comment.getUser().getId());
                // The first entry is taken as the most recent, so the result depends on the order
                // in which findByUserOnItem returns the comments.
                UGCComment latestComment = comments.get(0);
                // An edit is a submission that carries the same id and user as that latest
                // comment; it is never rejected, whatever the timeout.
                boolean isEditingComment = latestComment.getId() == comment.getId()
                        && latestComment.getUser().getId().equals(comment.getUser().getId());
                if (isEditingComment) {
                    LOG.debug("User is editing his own comment");
                } else {
                    if (timeout == -1) {
                        String errorValidationMessage = "A visitor cannot submit more than one comment on the same item.";
                        LOG.debug(errorValidationMessage);
                        errors.reject("400", errorValidationMessage);
                    } else if (timeout > 0) {

                        Calendar creationTime = Calendar.getInstance();
                        creationTime.setTime(latestComment.getCreationDate());

                        Calendar realTime = Calendar.getInstance();
                        // Going back timeout ms from now gives the cutoff, and a comment created
                        // at or after it blocks the new one. With 60000 ms, a comment at 10:00:00
                        // and now at 10:00:30 give a cutoff of 09:59:30, which is not after the
                        // creation time, so the new comment is rejected. At 10:01:01 the cutoff of
                        // 10:00:01 is after it, and the comment passes.
                        realTime.add(Calendar.MILLISECOND, -timeout);

                        if (!realTime.after(creationTime)) {
                            String errorValidationMessage = "This visitor last commented on this item on "
                                    + latestComment.getCreationDate() + ". The required interval of " + timeout
                                    + "ms between comments on this item has not yet passed for this visitor.";
                            LOG.debug(errorValidationMessage);
                            errors.reject("400", errorValidationMessage);
                        }
                    }
                }
            }
        } catch (StorageException e) {
            // A storage failure is only logged; no error is added, so the comment is not rejected.
            LOG.error("Error while searching comments in the storage", e);
        }
    }

}
