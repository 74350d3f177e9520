/*
 * Wraps the stored metadata of one matching item as a result row: its URI is built from the item's
 * publication id, item id and type, and its size comes straight from the metadata.
 */
package com.jaldeza.web.api.broker.querying;

import com.telmerex.storage.ItemMeta;
import com.telmerex.util.CMURI;
import com.telmerex.util.TCMURI;

/**
 * A result row that holds the stored metadata of the matching item.
 */
public class QueryResultRow implements BrokerQueryResultRow {

    private final ItemMeta item;

    public QueryResultRow(ItemMeta item) {
        this.item = item;
    }

    @Override
    public CMURI getItemURI() {
        return new TCMURI(item.getPublicationId(), item.getItemId(), item.getItemType(), 0);
    }

    @Override
    public <T> T getItem(Class<T> desiredType) {
        // A type the metadata is not an instance of gives null rather than a ClassCastException,
        // so callers must check the result.
        return desiredType.isInstance(item) ? desiredType.cast(item) : null;
    }

    @Override
    public int getObjectSize() {
        return item.getObjectSize();
    }
}
