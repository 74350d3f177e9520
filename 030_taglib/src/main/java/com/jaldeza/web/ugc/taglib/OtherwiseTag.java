/*
 * A When branch whose condition always holds, used as the fallback.
 */
package com.jaldeza.web.ugc.taglib;

public class OtherwiseTag extends WhenTag {

    private static final long serialVersionUID = 7852988954988579670L;

    // Always true
    @Override
    protected boolean condition() {
        return true;
    }
}
