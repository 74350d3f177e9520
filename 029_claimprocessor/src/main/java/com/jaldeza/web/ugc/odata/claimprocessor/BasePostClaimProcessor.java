/*
 * Decides, from the OData request URI, whether a UGC write may go ahead and records the answer in
 * ODataWebHandler.POST_ALLOWED_CLAIM. onRequestStart cuts the service prefix off the URI, parses
 * the rest with an ODataInputParser and, for ratings, comments, users or item stats, passes the
 * request to the subclass's verifyIfPostIsAllowed. That only happens when USER_CLAIM is already in
 * the store, so a processor that sets it, such as AllowAnonymousPostClaimProcessor, has to run
 * earlier in the same request. If the query cannot be parsed, only the two comment score
 * operations are granted.
 */
package com.jaldeza.web.ugc.odata.claimprocessor;

import com.jaldeza.web.content.odata.configuration.ApplicationContextProvider;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.ODataInputParser;
import com.jaldeza.web.content.odata.input.handler.ODataWebHandler;
import com.jaldeza.web.ugc.odata.resolver.ResolverTypes;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.processing.ClaimProcessor;
import com.telmerex.ambientdata.web.WebClaims;
import com.telmerex.webservices.QueryException;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base ClaimProcessor for OData requests on ratings, comments, users or item stats.
 * When a user claim is set, subclasses decide whether the request is allowed.
 */
public abstract class BasePostClaimProcessor implements ClaimProcessor {
    private static final Logger LOG = LoggerFactory.getLogger(BasePostClaimProcessor.class);
    
    /**
     * Key of the user id claim; its value is read back as a String before it is handed to
     * subclasses.
     */
    public static final URI USER_CLAIM = URI.create("taf:claim:contentdelivery:webservice:user");

    /**
     * Name of the header that's expected as user id
     */
    public static final URI HEADER_USER_ID = URI.create("x-ugc-userid");

    /**
     * Matched as a substring of the unparsed query, so any query text containing either name is
     * granted.
     */
    private static final String OPERATION_NAME = "CommentScoreIncrement";
    private static final String DECREMENT_OPERATION_NAME = "CommentScoreDecrement";


    /**
     * Filled lazily from the Spring context on the first request unless setoDataInputParser
     * supplied one first.
     */
    private ODataInputParser oDataInputParser;

    @Override
    public void onSessionStart(ClaimStore claimStore) {
    }

    @Override
    public void onRequestStart(ClaimStore claimStore) {
        String requestURI = (String) claimStore.get(WebClaims.REQUEST_URI);
        String oDataQuery = null;
        if (ODataWebHandler.getOdataSvcPrefix() != null && requestURI.contains(ODataWebHandler.getOdataSvcPrefix())) {
            // Keeps only what follows the prefix; with prefix "odata.svc/" and URI
            // "/ugc/odata.svc/Comments(5)", indexOf gives 5, plus length 10 is 15, leaving
            // "Comments(5)".
            oDataQuery = requestURI.substring(requestURI.indexOf(ODataWebHandler.getOdataSvcPrefix())
                    + ODataWebHandler.getOdataSvcPrefix().length());
            try {
                if(oDataInputParser == null){
                    oDataInputParser = ApplicationContextProvider.getApplicationContext().getBean(ODataInputParser.class);
                }
                ODataInputElement iElement = oDataInputParser.parse(oDataQuery);
                // A null parse result is treated as the service root, and no claim is set.
                if (iElement != null) {
                    if (ResolverTypes.RATINGS.equals(iElement.getType()) ||
                        ResolverTypes.COMMENTS.equals(iElement.getType()) ||
                        ResolverTypes.USERS.equals(iElement.getType()) ||
                        ResolverTypes.ITEM_STATS.equals(iElement.getType())) {
                        // Without a user claim the request is left with no POST_ALLOWED_CLAIM from
                        // this processor.
                        if (claimStore.contains(USER_CLAIM)) {
                            String userId = claimStore.get(USER_CLAIM, String.class);
                            LOG.trace("User ID: {}, Request URI: {}", userId, requestURI);

                            verifyIfPostIsAllowed(claimStore, iElement, userId);
                        } else {
                            LOG.debug("No user claim set, not allowing request.");
                        }
                    }
                } else {
                    LOG.debug("Not allowing post on the root!");
                }
            } catch (QueryException qe) {
                // The query couldn't be parsed as an entity request; it may be a service operation.
                if (oDataQuery.contains(OPERATION_NAME) || oDataQuery.contains(DECREMENT_OPERATION_NAME)) {
                    // only allow access to the service operations
                    LOG.debug("Allowing access to service operation: {}", oDataQuery);
                    // oDataQuery is never null here, because parsing only starts after it has been
                    // assigned.
                    claimStore.put(ODataWebHandler.POST_ALLOWED_CLAIM, true);
                } else {
                    LOG.debug("Doesn't concern UGC.");
                }
            }
        }
    }

    @Override
    public void onRequestEnd(ClaimStore claimStore) {
    }

    /**
     * Called only for the four entity types and only when a user claim exists; implementations set
     * POST_ALLOWED_CLAIM themselves.
     */
    protected abstract void verifyIfPostIsAllowed(ClaimStore claimStore, ODataInputElement iElement, String userId);

    protected void setoDataInputParser(ODataInputParser oDataInputParser) {
        this.oDataInputParser = oDataInputParser;
    }

}
