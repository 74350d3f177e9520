package com.jaldeza.web.ugc.taglib.util;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.PageContext;

/**
 * Use this class to register errors during execution flow.
 * 
 */
public class TagUtils {

    /**
     * Attribute name under which the error list is kept.
     */
    private static String errors = "TagErrorArray";

    /**
     * Registers an error to within the given page context.
     *
     * @param pageContext The page context in which the error occurred
     * @param e           The error to register
     */
    public static void registerError(PageContext pageContext, Exception e) {
        Object error = pageContext.getAttribute(errors, PageContext.REQUEST_SCOPE);
        List<Exception> errorList = null;
        if (error != null) {
            errorList = (List<Exception>) error;
        } else {
            errorList = new ArrayList<Exception>();
            // The new list goes into request scope. Later adds change this same list object, so it
            // is not set again.
            pageContext.setAttribute(errors, errorList, PageContext.REQUEST_SCOPE);
        }
        errorList.add(e);
    }
}
