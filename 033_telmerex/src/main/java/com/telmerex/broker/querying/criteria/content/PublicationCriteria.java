package com.telmerex.broker.querying.criteria.content;

import com.telmerex.broker.querying.criteria.Criteria;

/**
 * This class represents a criteria object that is able to search Items that are restricted to
 * a publication.
 */
public class PublicationCriteria extends com.jaldeza.web.api.broker.querying.criteria.content.PublicationCriteria implements Criteria {

    /**
     * Creates a PublicationCriteria object with the given publication id
     *
     * @param publicationId the publication ID to restrict the items to.
     * @throws IllegalArgumentException if the publicationId is invalid
     */
    public PublicationCriteria(int publicationId) {
        // publicationId is passed as is. The superclass decides what counts as invalid.
        super(publicationId);
    }

}
