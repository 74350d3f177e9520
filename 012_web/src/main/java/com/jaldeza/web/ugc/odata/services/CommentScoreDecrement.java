/*
 * Registers the CommentScoreDecrement operation and negates the non-negative delta, so a request
 * with scoreDelta 3 lowers the score by 3.
 */
package com.jaldeza.web.ugc.odata.services;

/**
 * OData implementation for "CommentScoreDecrement" extension.
 */
public class CommentScoreDecrement extends CommentScoreOperation {
    private static final String OPERATION_NAME = "CommentScoreDecrement";

    @Override
    public String getServiceOperation() {
        return OPERATION_NAME;
    }

    @Override
    protected int getSignedCount(int unsignedCount) {
        return -unsignedCount;
    }
}
