/*
 * Keeps, per thread, a map from query id to ExecutedQuery (a QueryBuilder with its publication,
 * region and cached result set) and runs each query lazily on first read. createQuery registers a
 * builder, and the lookups find it by id, falling back to the entry stored under "DefaultQuery"
 * and throwing when neither exists. getQueryResults swaps in a region criterion when a different
 * region is asked for and drops the cached result, so the next read re-executes with the
 * publication scope added. Entries stay on the thread until unloadExecutedQueries clears them.
 */
package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Navigation;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.smarttarget.query.ResultSet;
import com.telmerex.smarttarget.query.builder.Criteria;
import com.telmerex.smarttarget.query.builder.HierarchicalLocationCriteria;
import com.telmerex.smarttarget.query.builder.LocationOperator;
import com.telmerex.smarttarget.query.builder.QueryBuilder;
import com.telmerex.smarttarget.query.builder.RegionCriteria;
import com.telmerex.smarttarget.utils.TcmUri;
import com.telmerex.tcdl.TCDLTransformerException;
import com.telmerex.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryExecutor
{
    /**
     * When set, createQuery hands back the builder already stored under an id instead of replacing
     * it, so result sets preloaded through addResultSetToCache are kept.
     */
    protected static boolean unitTesting = false;
    /**
     * Each thread gets its own map, created on first use by getExecutedQueries; clearing empties
     * that map but leaves it attached to the thread.
     */
    private static final ThreadLocal<HashMap<String, ExecutedQuery>> threadLocalExecutedQueries = new ThreadLocal<>();

    private static final String DefaultQueryId = "DefaultQuery";

    /**
     * Affects only the calling thread's map, creating an empty one first if the thread had none.
     */
    public synchronized static void unloadExecutedQueries()
    {
        HashMap<String, ExecutedQuery> executedQueriesMap = getExecutedQueries();
        executedQueriesMap.clear();
    }

    private static HashMap<String, ExecutedQuery> getExecutedQueries()
    {
        HashMap<String, ExecutedQuery> result = threadLocalExecutedQueries.get();

        if (result == null)
        {
            result = new HashMap<>();
            threadLocalExecutedQueries.set(result);
        }
        return result;
    }

    public static ResultSet getQueryResults(String queryId) throws TCDLTransformerException
    {
        return getQueryResults(queryId, null);
    }

    public static ResultSet getQueryResults(String queryId, String region) throws TCDLTransformerException
    {
        // Example: asking for "q2" when only "DefaultQuery" was registered returns, and may
        // re-region, the default query's entry.
        ExecutedQuery query = getExecutedQueries().get(queryId);

        if (query == null)
        {
            query = getExecutedQueries().get(DefaultQueryId);
        }

        if (query == null)
        {
            throw new TCDLTransformerException(String.format("Unable to get QueryBuilder. No QueryBuilder found for query '%s'", queryId));
        }

        // The comparison ignores case, so "Main" after "main" keeps the cached result; a null
        // region leaves the query as it is, so the one-argument overload reuses whatever region
        // was last applied.
        if (region != null && (query.getRegion() == null || !query.getRegion().equalsIgnoreCase(region)))
        {
            // We have to add the region criteria to the query
            query.setRegion(region);
            QueryBuilder builder = query.getQueryBuilder();
            // Matches are gathered first and removed in a second loop, so the builder's criteria
            // are not changed while they are being iterated.
            List<RegionCriteria> regions = new ArrayList<>();
            for (Criteria criteria : builder.getParameterCriteria())
            {
                if (criteria instanceof RegionCriteria)
                {
                    regions.add((RegionCriteria) criteria);
                }
            }

            for (RegionCriteria regionCriteria : regions)
            {
                builder.removeCriteria(regionCriteria);
            }

            try
            {
                builder.addCriteria(new RegionCriteria(region));
            }
            catch (SmartTargetException ex)
            {
                throw new TCDLTransformerException(String.format("Unable to add Region criteria '%s' for query '%s'", region, queryId), ex);
            }

            // clear cache
            query.clearResultSet();
        }

        // A null cache means either first use or a region change just above; the executed result
        // is stored, so later calls for the same region skip execution.
        ResultSet resultSet = query.getResultSet();
        if (resultSet == null)
        {
            try
            {
                addSearchScope(query);
                resultSet = query.getQueryBuilder().execute();
                query.setResultSet(resultSet);
            }
            catch (SmartTargetException ex)
            {
                throw new TCDLTransformerException(String.format("Unable to execute query '%s'", queryId), ex);
            }
        }

        return resultSet;
    }

    private static void addSearchScope(ExecutedQuery query) throws SmartTargetException
    {
        TcmUri publicationId = query.getPublicationId();

        QueryBuilder builder = query.getQueryBuilder();
        // Builders parsed from a navigation link are left without the publication-wide location
        // scope; the contains check keeps the scope from being added twice.
        if (!builder.isParsedFromNavigationLink())
        {
            // A re-run of the query (for another region) already has it.
            HierarchicalLocationCriteria scope = new HierarchicalLocationCriteria(publicationId, "", LocationOperator.CONTAINS);
            if (!builder.getLocationCriteria().contains(scope))
            {
                builder.addCriteria(scope);
            }
        }
    }

    /**
     * A missing result set gives an empty list rather than null, so callers can iterate without a
     * check.
     */
    public static List<Promotion> getPromotions(String queryId, String region) throws TCDLTransformerException
    {
        ResultSet resultSet = getQueryResults(queryId, region);

        if (resultSet == null)
        {
            return new ArrayList<>();
        }

        return resultSet.getPromotions();
    }

    /**
     * Any SmartTargetException raised while reading the items is rewrapped with the widget name;
     * the widget getters pass no region, so they use the query's current one.
     */
    public static List<Item> getItems(String widgetName) throws TCDLTransformerException
    {
        try
        {
            ResultSet resultSet = getQueryResults(widgetName);

            if (resultSet == null)
            {
                return new ArrayList<>();
            }

            return resultSet.getItems();
        }
        catch (SmartTargetException ex)
        {
            throw new TCDLTransformerException(String.format("Unable to get items for widget '%s'", widgetName), ex);
        }
    }

    /**
     * Returns 0 when there is no result set.
     */
    public static int getItemsTotalCount(String widgetName) throws TCDLTransformerException
    {
        ResultSet resultSet = getQueryResults(widgetName);

        if (resultSet == null)
        {
            return 0;
        }

        return resultSet.getItemsTotalCount();
    }

    /**
     * Unlike the list getters, returns null when there is no result set.
     */
    public static Navigation getNavigation(String widgetName) throws TCDLTransformerException
    {
        ResultSet resultSet = getQueryResults(widgetName);

        if (resultSet == null)
        {
            return null;
        }

        return resultSet.getNavigation();
    }

    public static QueryBuilder createQuery(String queryId, String navigationQueryFilter, TcmUri publicationId) throws SmartTargetException
    {
        // Outside unit-testing mode, the new ExecutedQuery below replaces any entry under the same
        // id, discarding its cached result set and region.
        if (unitTesting && getExecutedQueries().containsKey(queryId))
        {
            return getExecutedQueries().get(queryId).getQueryBuilder();
        }

        QueryBuilder builder = new QueryBuilder();
        // A null or empty filter leaves the builder without criteria until callers add some.
        if (!StringUtils.isEmpty(navigationQueryFilter))
        {
            builder.parseQueryString(navigationQueryFilter);
        }
        getExecutedQueries().put(queryId, new ExecutedQuery(builder, publicationId));
        return builder;
    }

    public static QueryBuilder getQueryBuilder(String queryId) throws TCDLTransformerException
    {
        ExecutedQuery query = getExecutedQueries().get(queryId);

        if (query == null)
        {
            query = getExecutedQueries().get(DefaultQueryId);
        }

        if (query == null)
        {
            throw new TCDLTransformerException(String.format("Unable to get QueryBuilder. No QueryBuilder found for widget '%s'", queryId));
        }
        return query.getQueryBuilder();
    }

    /**
     * Uses the same "DefaultQuery" fallback and error as getQueryResults, returning the whole
     * entry so callers can reach its region, publication and cache.
     */
    public static ExecutedQuery getExecutedQuery(String queryId) throws TCDLTransformerException
    {
        ExecutedQuery query = getExecutedQueries().get(queryId);

        if (query == null)
        {
            query = getExecutedQueries().get(DefaultQueryId);
        }

        if (query == null)
        {
            throw new TCDLTransformerException(String.format("Unable to get QueryBuilder. No QueryBuilder found for '%s'", queryId));
        }

        return query;
    }

    protected static void addResultSetToCache(String queryId, ResultSet resultSet)
    {
        addResultSetToCache(queryId, resultSet, null);
    }

    /**
     * Replaces any entry under queryId with one whose publication id is null; the given result set
     * is returned directly by getQueryResults until a different region is requested, which clears
     * it.
     */
    protected static void addResultSetToCache(String queryId, ResultSet resultSet, QueryBuilder builder)
    {
        Map<String, ExecutedQuery> queryBuilders = getExecutedQueries();
        
        if (builder == null)
        {
            builder = new QueryBuilder();
        }

        ExecutedQuery query = new ExecutedQuery(builder, null);
        query.setResultSet(resultSet);
        
        queryBuilders.put(queryId, query);
    }

    /**
     * Same as unloadExecutedQueries, limited to the calling thread.
     */
    protected static void clearExecutedQueriesCache()
    {
        unloadExecutedQueries();
    }
}
