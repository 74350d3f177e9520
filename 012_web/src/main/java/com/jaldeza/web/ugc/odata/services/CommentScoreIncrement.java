/*
 * Registers the CommentScoreIncrement operation and passes the non-negative delta through
 * unchanged, so the comment's score rises by that amount.
 */
package com.jaldeza.web.ugc.odata.services;

public class CommentScoreIncrement extends CommentScoreOperation {
    private static final String OPERATION_NAME = "CommentScoreIncrement";

    @Override
    public String getServiceOperation() {
        return OPERATION_NAME;
    }

    @Override
    protected int getSignedCount(int unsignedCount) {
        return unsignedCount;
    }

}
