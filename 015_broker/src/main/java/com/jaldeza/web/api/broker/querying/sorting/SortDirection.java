/*
 * Each constant holds the SQL keyword, ASC or DESC, that getSQLSortDirection returns for it.
 */
package com.jaldeza.web.api.broker.querying.sorting;

/**
 * The two sort directions.
 */
public enum SortDirection implements BrokerSortDirection {

    ASCENDING("ASC"),
    DESCENDING("DESC");

    /**
     * Fixed per constant by the constructor and never changed.
     */
    private final String sqlSortDirection;

    SortDirection(String sqlSortDirection) {
        this.sqlSortDirection = sqlSortDirection;
    }

    @Override
    public String getSQLSortDirection() {
        return sqlSortDirection;
    }
}
