package com.jaldeza.web.api.broker.querying.generators.service;

import com.jaldeza.web.api.broker.querying.BrokerQueryResult;
import com.jaldeza.web.api.broker.querying.QueryResult;
import com.jaldeza.web.api.broker.querying.QueryResultRow;
import com.jaldeza.web.api.broker.querying.criteria.BrokerCriteria;
import com.jaldeza.web.api.broker.querying.criteria.DecoratedCriteria;
import com.jaldeza.web.api.broker.querying.criteria.strategies.QueryNumberGenerator;
import com.jaldeza.web.api.broker.querying.filter.BrokerResultFilter;
import com.jaldeza.web.api.broker.querying.generators.BrokerQueryConstructor;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSortColumn;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSortParameter;
import com.jaldeza.web.api.broker.querying.sorting.BrokerSorting;
import com.jaldeza.web.api.broker.querying.sorting.CustomMetaKeyColumn;
import com.telmerex.broker.StorageException;
import com.telmerex.broker.querying.criteria.CriteriaException;
import com.telmerex.storage.ItemMeta;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

/**
 * Runs Broker queries as HQL on the content store entities (ItemMeta as "im" and the entities the
 * criteria strategies join). The items URI names the items of a remote service; a query on the
 * store itself does not need it.
 */
public class BrokerQueryServiceImpl implements BrokerQueryService {

    /**
     * Sort columns on publication properties name them through this alias.
     */
    public static final String PUBLICATION_ALIAS = "publication";

    private final String storageId;
    private final EntityManagerFactory entityManagerFactory;

    public BrokerQueryServiceImpl(String storageId, EntityManagerFactory entityManagerFactory) {
        this.storageId = storageId;
        this.entityManagerFactory = entityManagerFactory;
    }

    @Override
    public BrokerQueryResult executeQuery(String itemsUri, BrokerCriteria brokerCriteria, BrokerSorting brokerSorting,
            BrokerResultFilter brokerResultFilter) throws StorageException {
        return executeQuery(generateQuery(itemsUri, brokerCriteria, brokerSorting), brokerResultFilter);
    }

    @Override
    public BrokerQueryResult executeQuery(BrokerQueryConstructor brokerQueryConstructor, BrokerResultFilter brokerResultFilter)
            throws StorageException {
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        try {
            Query query = entityManager.createQuery(brokerQueryConstructor.getQuery());
            for (Map.Entry<String, Object> parameter : brokerQueryConstructor.getParameters().entrySet()) {
                query.setParameter(parameter.getKey(), parameter.getValue());
            }
            if (brokerResultFilter != null) {
                query.setFirstResult(brokerResultFilter.getFirstResult());
                query.setMaxResults(brokerResultFilter.getMaximumResults());
            }
            QueryResult result = new QueryResult();
            for (Object row : query.getResultList()) {
                // With sorting, each row also carries the values sorted on, after the item.
                Object item = row instanceof Object[] ? ((Object[]) row)[0] : row;
                result.addResultRow(new QueryResultRow((ItemMeta) item));
            }
            return result;
        } catch (PersistenceException | IllegalArgumentException e) {
            throw new StorageException("Unable to execute the query " + brokerQueryConstructor, e);
        } finally {
            entityManager.close();
        }
    }

    /**
     * Selects the distinct items that match the criteria. A sorted query also selects the values it
     * sorts on, because the database orders distinct rows only by values they hold.
     */
    @Override
    public BrokerQueryConstructor generateQuery(String itemsUris, BrokerCriteria brokerCriteria, BrokerSorting brokerSorting)
            throws StorageException {
        try {
            QueryNumberGenerator queryNumberGenerator = new QueryNumberGenerator();
            DecoratedCriteria decoratedCriteria = new DecoratedCriteria(brokerCriteria, queryNumberGenerator);
            String where = decoratedCriteria.getWhere();
            Map<String, Object> parameters = new HashMap<>(decoratedCriteria.getParams());

            StringBuilder select = new StringBuilder("select distinct im");
            StringBuilder from = new StringBuilder(" from ItemMeta im");
            StringBuilder order = new StringBuilder();
            if (brokerSorting != null) {
                for (BrokerSortParameter sortParameter : brokerSorting.getSortParameters()) {
                    String sortValue = getSortValue(sortParameter.getSortColumn(), from, parameters, queryNumberGenerator);
                    // HQL orders by a subquery only through its select alias.
                    String sortAlias = "SORTVALUE" + queryNumberGenerator.getUniqueQueryNumber();
                    select.append(", ").append(sortValue).append(" as ").append(sortAlias);
                    order.append(order.length() == 0 ? " order by " : ", ").append(sortAlias).append(' ')
                            .append(sortParameter.getSortDirection().getSQLSortDirection());
                }
            }
            from.append(' ').append(decoratedCriteria.getFrom());
            String query = select.toString() + from + (where.isEmpty() ? "" : " where " + where) + order;
            return new BrokerQueryConstructor(query, parameters);
        } catch (CriteriaException e) {
            throw new StorageException("Unable to generate the query for " + brokerCriteria, e);
        }
    }

    /**
     * Adds the outer join a sort column needs and returns the value it sorts on: a custom metadata
     * key sorts on the least of that key's values for the item, a publication column on the item's
     * publication, any other on the item.
     */
    private String getSortValue(BrokerSortColumn sortColumn, StringBuilder from, Map<String, Object> parameters,
            QueryNumberGenerator queryNumberGenerator) {
        if (sortColumn instanceof CustomMetaKeyColumn) {
            String alias = "SORT" + queryNumberGenerator.getUniqueQueryNumber();
            parameters.put(alias + "key", sortColumn.getSortingName());
            return "(select min(" + alias + "." + ((CustomMetaKeyColumn) sortColumn).getMetadataType().getColumnName()
                    + ") from ItemMeta " + alias + "im join " + alias + "im.customMetaValues " + alias + " where "
                    + alias + "im=im and " + alias + ".keyName=:" + alias + "key)";
        }
        String sortingName = sortColumn.getSortingName();
        if (sortingName.startsWith(PUBLICATION_ALIAS + ".") && from.indexOf(" " + PUBLICATION_ALIAS + " ") < 0) {
            from.append(" left join Publication ").append(PUBLICATION_ALIAS).append(" on ").append(PUBLICATION_ALIAS)
                    .append(".id=im.publicationId");
        }
        return sortingName;
    }

    @Override
    public String getStorageId() {
        return storageId;
    }
}
