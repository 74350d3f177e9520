/*
 * Rejects a repeated rating by the same user on the same item, outright by default and optionally
 * only within a configured interval. validate looks up the user's earlier ratings on the item
 * through the rating DAO of the item's publication and compares the new rating against the first
 * one returned.
 */
package com.jaldeza.web.ugc.validation;

import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.dao.RatingDAO;
import com.telmerex.util.StringUtils;

import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DoubleRatingValidator implements ContentValidator {

    private static final Logger LOG = LoggerFactory.getLogger(DoubleRatingValidator.class);
    //Double rating is by default not possible.
    //When value is set to 0 there is no timeout before a user can give an new rating.
    //When value is set to a positive value that's the timeout in ms a user has to wait before a new rating is possible.
    private int timeout = -1;
    private static final String CONFIG_TIMEOUT = "Timeout";

    @Override
    public void configure(Configuration configuration) throws ConfigurationException {
        String configTimeout = configuration.getChild(CONFIG_TIMEOUT).getContent();
        // An empty Timeout child leaves the timeout unchanged.
        if (StringUtils.isNotEmpty(configTimeout)) {
            LOG.debug("Timeout for the validation: " + configTimeout);
            try {
                // Negative values other than -1 behave like 0, because validate checks only for -1
                // and for positive values.
                timeout = Integer.parseInt(configTimeout);
            } catch (NumberFormatException nfe) {
                LOG.error("The configured timeout (" + configTimeout + ") is not an integer!!!", nfe);
                throw new ConfigurationException("The configured timeout (" + configTimeout + ") is not an integer!!!", nfe);
            }
        }
    }

    @Override
    public boolean supports(Class<?> type) {
        return (UGCRating.class).isAssignableFrom(type);
    }

    @Override
    public void validate(Object target, Errors errors) {
        try {
            UGCRating rating = (UGCRating) target;

            // The DAO is fetched for the publication of the rated item on each call.
            RatingDAO ratingDAO = (RatingDAO) StorageManagerFactory.getDAO(rating.getItemPublicationId(), UGCTypeMapping.RATING.getConfigurationName());
            List<UGCRating> ratings = ratingDAO
                    .findByUserOnItem(
                            rating.getUser(),
                            rating.getItemPublicationId(),
                            rating.getItemId(),
                            rating.getItemType());

            // With no earlier rating the new one always passes, whatever the timeout.
            if (ratings.size() > 0) {
                if (timeout == -1) {
                    LOG.debug("Found ratings for the itemId {}, publicationId {} and user {}.",
                        rating.getItemId(),
                        rating.getItemPublicationId(),
                        rating.getUser().getId());
                    errors.reject("400", "A visitor cannot submit more than one rating of the same item.");
                } else if (timeout > 0) {
                    //Validate if the timeout has passed since the last rating, taken as the first in the list.
                    UGCRating latestRating = ratings.get(0);
                    Calendar creationTime = Calendar.getInstance();
                    creationTime.setTime(latestRating.getCreationDate());

                    Calendar realTime = Calendar.getInstance();
                    realTime.add(Calendar.MILLISECOND, -timeout);

                    // The cutoff is now minus timeout, and a rating created at or after it blocks
                    // the new one. With 5000 ms, a rating at 12:00:00 and now at 12:00:03 give a
                    // cutoff of 11:59:58, which is not after 12:00:00, so the new rating is
                    // rejected. At 12:00:06 the cutoff of 12:00:01 is after it, and the rating
                    // passes.
                    if (!realTime.after(creationTime)) {
                        String errorValidationMessage = "This visitor last rated this item on " + latestRating.getCreationDate()
                                + ". The required interval of " + timeout + "ms between ratings on this item has not yet passed for this visitor.";
                        LOG.debug(errorValidationMessage);
                        errors.reject("400", errorValidationMessage);
                    }
                }
            }
        } catch (StorageException e) {
            // A storage failure is only logged; no error is added, so the rating is accepted.
            LOG.error("Error while searching ratings in the storage", e);
        }

    }

}
