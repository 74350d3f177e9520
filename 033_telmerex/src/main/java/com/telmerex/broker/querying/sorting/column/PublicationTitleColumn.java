package com.telmerex.broker.querying.sorting.column;

import com.jaldeza.web.api.broker.querying.generators.service.BrokerQueryServiceImpl;
import com.telmerex.broker.querying.sorting.AbstractSortColumn;

/**
 * Sorts on the title of the publication of the item.
 */
public class PublicationTitleColumn extends AbstractSortColumn {

    public PublicationTitleColumn() {
        super(() -> BrokerQueryServiceImpl.PUBLICATION_ALIAS + ".title");
    }
}
