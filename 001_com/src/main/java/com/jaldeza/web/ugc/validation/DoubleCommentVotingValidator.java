/*
 * Rejects a second vote by the same user on the same comment by remembering which user ids have
 * already voted on each comment id, per validator instance and only in memory.
 */
package com.jaldeza.web.ugc.validation;

import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DoubleCommentVotingValidator implements ContentValidator {

    private static final Logger LOG = LoggerFactory.getLogger(DoubleCommentVotingValidator.class);
    private static final URI USER_CLAIM = URI.create("taf:claim:contentdelivery:webservice:user");
    private Map<String, Set<String>> map = new HashMap<>();

    @Override
    public void configure(Configuration configuration) throws ConfigurationException {
    }

    @Override
    public boolean supports(Class<?> type) {
        // The validated target is a comment id given as a Long; validate uses only its string
        // form.
        return Long.class.isAssignableFrom(type);
    }

    @Override
    public void validate(Object target, Errors errors) {
        String commentId = target.toString();
        // The voter is identified by the user claim in the claim store of the current web request.
        String userId = WebContext.getCurrentClaimStore().get(USER_CLAIM).toString();
        Set<String> comments = map.get(commentId);
        if (comments != null && comments.contains(userId)) {
            String errorValidationMessage = "This visitor already voted on the current comment.";
            LOG.debug(errorValidationMessage);
            errors.reject("400", errorValidationMessage);
        } else {

            // A first vote creates the set for the comment and records the user, so the same
            // user's next vote on that comment is rejected.
            if (comments == null) {
                comments = new HashSet<>();
                map.put(commentId, comments);
            }
            comments.add(userId);
        }

    }
}
