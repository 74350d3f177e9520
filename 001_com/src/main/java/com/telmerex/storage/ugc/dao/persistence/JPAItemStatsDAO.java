/*
 * JPA-backed storage of per-item statistics, keyed by namespace, publication, item id and item
 * type, holding comment count, rating count, average rating and last comment and rating dates.
 * updateCommentStats and updateRatingStats load the row for an item or build a new one, then
 * recompute the totals with aggregate queries over all stored comments or ratings instead of
 * adjusting counters. Because of this they give the same result whether they are called after an
 * insert or after a delete. remove deletes every UGCItem of the item one by one, then the stats
 * row itself.
 */
package com.telmerex.storage.ugc.dao.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.storage.ugc.UGCItem;
import com.telmerex.storage.ugc.UGCItemStats;
import com.telmerex.storage.ugc.dao.ItemStatsDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * This is an implementation of the {@link com.telmerex.storage.ugc.dao.ItemStatsDAO} interface using JPA.
 */
@Component("JPAItemStatsDAO")
@Scope("prototype")
public class JPAItemStatsDAO extends JPABaseDAO implements ItemStatsDAO {
    private static final Logger LOG = LoggerFactory.getLogger(JPAItemStatsDAO.class);

    public JPAItemStatsDAO(String storageId, EntityManagerFactory emf, String persistenceUnitName) {
        super(storageId, emf, persistenceUnitName);
    }

    public JPAItemStatsDAO(String storageId, EntityManagerFactory emf, EntityManager em, String persistenceUnitName) {
        super(storageId, emf, em, persistenceUnitName);
    }


    @Override
    public UGCItemStats store(UGCItemStats ugcItemStats) throws StorageException {
        LOG.debug("Add item stats to storage: {}.", ugcItemStats);
        return super.create(ugcItemStats);
    }

    @Override
    public UGCItemStats findByPrimaryKey(int itemPublicationId, int itemId, int itemType) throws StorageException {

        Map<String, Object> queryParams = new HashMap<>(4);

        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("publicationId", itemPublicationId);
        queryParams.put("id", itemId);
        queryParams.put("itemType", itemType);

        // u.id holds the item id, so a stats row is identified by the item it describes.
        String query = "from UGCItemStats u " +
                "where u.namespaceId = :namespaceId " +
                "and u.publicationId = :publicationId " +
                "and u.id = :id " +
                "and u.type = :itemType";

        return (UGCItemStats) super.executeQuerySingleResult(query, queryParams);
    }

    @Override
    public void updateCommentStats(UGCItem comment) throws StorageException {
        UGCItemStats itemStats = findByPrimaryKey(comment.getItemPublicationId(),
                comment.getItemId(),
                comment.getItemType());
        // With no existing row, a fresh stats object is built from the comment's own namespace and
        // item key and goes through the same update call below.
        if (itemStats == null) {
            itemStats = new UGCItemStats(comment.getNamespaceId(),
                            comment.getItemPublicationId(),
                            comment.getItemId(),
                            comment.getItemType());
        }

        // Get the total number of comments
        Map<String, Object> queryParams = new HashMap<>(4);
        // The count is filtered by this DAO's namespace, not by the comment's namespaceId.
        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("publicationId", comment.getItemPublicationId());
        queryParams.put("id", comment.getItemId());
        queryParams.put("itemType", comment.getItemType());

        // The total is recounted from scratch; for example, after the third comment on an item is
        // stored it becomes 3, and removing one later yields 2.
        String countQuery = "select count(c) from UGCComment c where c.namespaceId = :namespaceId and c.itemPublicationId = :publicationId and c.itemId = :id and c.itemType = :itemType";

        // JPA count returns a Long, which is narrowed to int for the stats field.
        Long commentCount = (Long)super.executeQuerySingleResult(countQuery, queryParams);
        itemStats.setNumberOfComments(commentCount.intValue());
        // The date comes from the item passed in, which on removal is the removed comment.
        itemStats.setLastCommentedDate(comment.getLastModifiedDate());
        super.update(itemStats);
    }

    @Override
    public void updateRatingStats(UGCItem rating) throws StorageException {
        UGCItemStats itemStats = findByPrimaryKey(rating.getItemPublicationId(),
                rating.getItemId(), rating.getItemType());
        if (itemStats == null) {
            itemStats = new UGCItemStats(rating.getNamespaceId(),
                    rating.getItemPublicationId(),
                    rating.getItemId(),
                    rating.getItemType());
        }

        // Get the total number of ratings and the average rating
        Map<String, Object> queryParams = new HashMap<>(4);
        // Unlike the comment count, this query uses the rating's own namespace.
        queryParams.put("namespaceId", rating.getNamespaceId());
        queryParams.put("publicationId", rating.getItemPublicationId());
        queryParams.put("id", rating.getItemId());
        queryParams.put("itemType", rating.getItemType());

        // Casting to double keeps the average fractional. The two aggregates come back as one
        // Object[] row, for example ratings 4 and 5 give [2, 4.5].
        String ratingQuery = "select count(r), avg(cast(r.ratingValue as double)) " +
                "from UGCRating r " +
                "where r.namespaceId = :namespaceId and r.itemPublicationId = :publicationId and " +
                "r.itemId = :id and r.itemType = :itemType";

        Object[] numbers = (Object[])super.executeQuerySingleResult(ratingQuery, queryParams);

        // When no ratings remain, the stats are set to 0 and 0.0 instead of storing nulls, since
        // avg over no rows is null.
        if (numbers[0] != null) {
            itemStats.setNumberOfRatings(((Long)numbers[0]).intValue());
        } else {
            itemStats.setNumberOfRatings(0);
        }

        if (numbers[1] != null) {
            itemStats.setAverageRating((Double)numbers[1]);
        } else {
            itemStats.setAverageRating(0.0d);
        }
        itemStats.setLastRatedDate(rating.getLastModifiedDate());
        super.update(itemStats);
    }
    
    @Override
    public void remove(int publicationId, int itemId, int itemType) throws StorageException {
        UGCItemStats foundItemStats = findByPrimaryKey(publicationId, itemId, itemType);
        
        if(foundItemStats != null){
            // Get the UGCItems matching the given publicationId,itemId and itemType and delete them
            LOG.debug("Removing UGCItem from storage for publicationId={}, itemId={} and itemType={}."
                    ,publicationId
                    ,itemId
                    ,itemType);
            
            // All matching UGCItem rows are loaded before deletion, limited to this DAO's
            // namespace.
            List<UGCItem> ugcItems = findUGCItems(publicationId, itemId, itemType);
            
            LOG.debug("Total number of ugc items to be removed are {}.", ugcItems.size());
            
            // Each item is removed through the base remove and flushed at once. This does not go
            // through the comment DAO, so no per-item stats recomputation happens.
            for (UGCItem ugcItem : ugcItems) {
                remove(ugcItem);
                flush();
            }
            
            LOG.debug("Removing ItemStats from storage.");
            // The stats row is removed only after all of its items.
            super.remove(foundItemStats);

        }else{
            LOG.debug("Could not find ItemStats to remove from storage.");
        }
    }
    
    /**
     * The same item key as the stats lookup, applied to the UGCItem entity's item fields.
     */
    private List<UGCItem> findUGCItems(int publicationId, int itemId, int itemType) throws StorageException {
        Map<String, Object> queryParams = new HashMap<>(4);

        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("publicationId", publicationId);
        queryParams.put("itemId", itemId);
        queryParams.put("itemType", itemType);

        String query = "from UGCItem i " +
                "where i.namespaceId = :namespaceId " +
                "and i.itemPublicationId = :publicationId " +
                "and i.itemId = :itemId " +
                "and i.itemType = :itemType";

        return super.executeQueryListResult(query, queryParams);
    }

   
}
