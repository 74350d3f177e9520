package com.telmerex.broker.querying.sorting;

import com.jaldeza.web.api.broker.querying.sorting.BrokerSortColumn;

/**
 * An abstract implementation of {@link SortColumn} that delegates to a {@link BrokerSortColumn}.
 */
public abstract class AbstractSortColumn implements SortColumn {

    /* The wrapped {@link BrokerSortColumn} */
    private BrokerSortColumn sortColumn;

    /**
     * Constructor.
     *
     * @param sortColumn The wrapped {@link BrokerSortColumn}.
     */
    public AbstractSortColumn(BrokerSortColumn sortColumn) {
		super();
        // Not null-checked; with a null column, getSortingName throws NullPointerException.
        this.sortColumn = sortColumn;
    }


    /**
     * @return The sorting name of the wrapped {@link BrokerSortColumn}.
     */
    @Override
    public String getSortingName() {
        return sortColumn.getSortingName();
    }

    /**
     * Returns the wrapped instance itself, so callers share it with this column.
     */
    public BrokerSortColumn getSortColumn() {
        return sortColumn;
    }

}
