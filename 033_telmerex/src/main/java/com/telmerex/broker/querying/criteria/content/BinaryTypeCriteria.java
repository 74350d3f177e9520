package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search for binary type (e.g. application/octet,
 * image/png).
 */
public class BinaryTypeCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.BinaryTypeCriteria implements Criteria {

    /**
     * Creates a BinaryTypeCriteria object with the given mime type
     *
     * @param mimeType the mimeType the binary is restricted to.
     * @throws NullPointerException if mimeType is null
     * @throws IllegalArgumentException if mimeType is empty
     */
    public BinaryTypeCriteria(String mimeType) {
        // The mime type string goes to the superclass untouched. No trimming or lower-casing is
        // done in this class.
        super(mimeType);
    }

}
