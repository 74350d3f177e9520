/*
 * Implements an OData service operation that changes a stored comment's score inside its own
 * storage transaction. handleRequest reads commentId and an optional scoreDelta and reduces the
 * delta to its absolute value. It then lets the subclass choose the sign through getSignedCount
 * before calling the comment DAO. Missing or malformed parameters and storage failures are
 * reported as 400 responses rather than thrown, and storage failures also roll the transaction
 * back.
 */
package com.jaldeza.web.ugc.odata.services;

import com.jaldeza.web.content.extension.ODataServiceOperation;
import com.jaldeza.web.content.extension.WebserviceExtensionType;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.input.handler.ODataResponse;
import com.jaldeza.web.content.odata.input.handler.RequestContext;
import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.ugc.dao.CommentDAO;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * OData implementation base for "CommentScoreDecrement" and "CommentScoreIncrement" extensions.
 */
abstract class CommentScoreOperation implements ODataServiceOperation {

    private static final String COMMENT_ID_PARAM = "commentId";
    private static final String SCORE_DELTA_PARAM = "scoreDelta";
    /**
     * Applied when scoreDelta is absent, so a request carrying only commentId moves the score by
     * one.
     */
    private static final int SCORE_DELTA_DEFAULT = 1;

    @Override
    public String getMetaEntitySet() {
        return null;
    }

    @Override
    public String getMetaReturnType() {
        return "String";
    }

    @Override
    public WebserviceExtensionType getExtensionType() {
        return WebserviceExtensionType.ServiceOperation;
    }

    @Override
    public String getExtensionName() {
        return getServiceOperation();
    }

    @Override
    public Map<String, ODataType> getMetaParametersMap() {
        // Advertises both parameters in the metadata, although handleRequest requires only
        // commentId.
        final Map<String, ODataType> parametersMap = new HashMap<String, ODataType>(2);
        parametersMap.put(COMMENT_ID_PARAM, ODataType.INT64);
        parametersMap.put(SCORE_DELTA_PARAM, ODataType.INT16);
        return parametersMap;
    }

    /**
     * Gives the sign of the score change; it receives a value that handleRequest has already made
     * non-negative.
     */
    protected abstract int getSignedCount(int unsignedCount);

    @Override
    public ODataResponse handleRequest(final RequestContext requestContext, MediaType mediaType) {
        final ODataResponse response = new ODataResponse(mediaType);
        try {
            if (requestContext.containsParam(COMMENT_ID_PARAM)) {
                final String commentIdParam = requestContext.getRequestParam(COMMENT_ID_PARAM);
                // A non-numeric commentId throws NumberFormatException, which the outer catch
                // turns into a 400.
                final long commentId = Long.parseLong(commentIdParam);
                int scoreDelta = SCORE_DELTA_DEFAULT;
                if (requestContext.containsParam(SCORE_DELTA_PARAM)) {
                    final String scoreDeltaParam = requestContext.getRequestParam(SCORE_DELTA_PARAM);
                    scoreDelta = Integer.parseInt(scoreDeltaParam);
                    // Only the magnitude is kept, so scoreDelta=-3 and scoreDelta=3 both become 3,
                    // and the subclass alone decides the direction.
                    if (scoreDelta < 0) {
                        scoreDelta = -scoreDelta;
                    }
                }

                // A fresh random id per request names the transaction that the start, commit and
                // rollback calls all refer to.
                final String transactionId = UUID.randomUUID().toString();
                try {
                    StorageManagerFactory.startTransaction(transactionId);
                    final CommentDAO commentDAO =
                            (CommentDAO) StorageManagerFactory.getDAOForTransaction(0, UGCTypeMapping.COMMENT.getConfigurationName(), transactionId);
                    // Trace: commentId=15 with no scoreDelta gives adjustScore(15, 1) for
                    // increment and adjustScore(15, -1) for decrement.
                    commentDAO.adjustScore(commentId, getSignedCount(scoreDelta));
                    StorageManagerFactory.commitTransaction(transactionId);
                    response.setStatusCode(javax.ws.rs.core.Response.Status.OK.getStatusCode());
                    response.setResponseContent("");
                } catch (StorageException e) {
                    // Rolls back the work begun in this transaction and returns the storage error
                    // message with status 400.
                    StorageManagerFactory.rollbackTransaction(transactionId);
                    response.setStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                    response.setResponseContent(e.getMessage());
                }
            } else {
                response.setStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
                response.setResponseContent("Missing mandatory parameter '" + COMMENT_ID_PARAM + "'.");
            }
        } catch (NumberFormatException e) {
            // Either parse may fail here; the message names both parameters because this catch
            // cannot tell which one was malformed.
            response.setStatusCode(javax.ws.rs.core.Response.Status.BAD_REQUEST.getStatusCode());
            response.setResponseContent("Invalid value for parameter '" + COMMENT_ID_PARAM + "' or '" + SCORE_DELTA_PARAM + "'.");
        }
        return response;
    }

}
