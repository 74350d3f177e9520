package com.jaldeza.web.api.broker.querying;

import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.filter.BrokerResultFilter;
import com.jaldeza.web.api.broker.querying.generators.service.BrokerQueryService;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSorting;
import com.telmerex.broker.StorageException;

import java.util.List;

/**
 * A Broker query: a criteria tree, with an optional sorting and result filter, that a
 * {@link BrokerQueryService} runs.
 */
public class QueryImpl {

    private BrokerCriteria criteria;
    private BrokerSorting sorting;
    private BrokerResultFilter resultFilter;

    public QueryImpl() {
    }

    public QueryImpl(BrokerCriteria criteria) {
        this.criteria = criteria;
    }

    public BrokerCriteria getCriteria() {
        return criteria;
    }

    public void setCriteria(BrokerCriteria criteria) {
        this.criteria = criteria;
    }

    public BrokerSorting getSorting() {
        return sorting;
    }

    public void setSorting(BrokerSorting sorting) {
        this.sorting = sorting;
    }

    public BrokerResultFilter getResultFilter() {
        return resultFilter;
    }

    public void setResultFilter(BrokerResultFilter resultFilter) {
        this.resultFilter = resultFilter;
    }

    /**
     * Runs the query and returns the URIs of the matching items, in result order.
     */
    public String[] executeQuery(BrokerQueryService queryService) throws StorageException {
        List<String> resultIds = queryService.executeQuery(null, criteria, sorting, resultFilter).getResultIds();
        return resultIds.toArray(new String[resultIds.size()]);
    }
}
