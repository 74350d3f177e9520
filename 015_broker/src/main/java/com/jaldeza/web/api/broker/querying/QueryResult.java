/*
 * Collects query result rows in insertion order and exposes them three ways: as the rows
 * themselves, as item URI strings, and as items converted to a requested type. Rows come in
 * through addResultRow, and the row list is the only state behind every view.
 */
package com.jaldeza.web.api.broker.querying;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class QueryResult implements BrokerQueryResult {

    private final List<BrokerQueryResultRow> queryResultRows = new ArrayList<>();

    @Override
    public List<String> getResultIds() {
        List<String> resultCMUris = queryResultRows.stream().map(resultRow -> resultRow.getItemURI().toString())
                .collect(Collectors.toList());
        return resultCMUris;
    }

    @Override
    public List<BrokerQueryResultRow> getResultRows() {
        return this.queryResultRows;
    }

    @Override
    public <T> List<T> getResults(Class<T> desiredType) {
        List<T> results = new ArrayList<>();
        for (BrokerQueryResultRow q : queryResultRows) {
            T item = q.getItem(desiredType);
            // A row whose getItem yields null for the requested type is dropped, so the result can
            // be shorter than the row count.
            if (item != null) {
                results.add(item);
            }
        }
        return results;
    }

    public void addResultRow(BrokerQueryResultRow resultRow) {
        this.queryResultRows.add(resultRow);
    }

    @Override
    public int getObjectSize() {
        // Starts from a fixed base of 8, so an empty result reports 8, and each row adds its own
        // size on top of that.
        int totalSize = 8;

        for (BrokerQueryResultRow resultRow : queryResultRows) {
            totalSize += resultRow.getObjectSize();
        }
        return totalSize;
    }
}
