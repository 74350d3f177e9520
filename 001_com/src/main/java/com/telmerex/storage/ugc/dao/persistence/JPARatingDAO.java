/*
 * Stores, finds, updates and removes UGCRating entities through the JPA base DAO, and limits the
 * item queries to the namespace this DAO is bound to. Store and update first make sure the
 * rating's user is stored, using the user DAO fetched from StorageManagerFactory. Each write that
 * creates, finds or changes its row then hands the rating to the item-stats DAO so the rated
 * item's rating statistics are updated. Timestamps are set here rather than by the caller: store
 * sets both the creation and last-modified dates, while update refreshes only last-modified and
 * copies the creation date from the stored row.
 */
package com.telmerex.storage.ugc.dao.persistence;

import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.storage.ugc.dao.ItemStatsDAO;
import com.telmerex.storage.ugc.dao.RatingDAO;
import com.telmerex.storage.ugc.dao.UserDAO;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Prototype-scoped JPA DAO for UGCRating rows. Adding, changing or removing a rating also refreshes the
 * rated item's statistics through the item-stats DAO.
 */
@Component("JPARatingDAO")
@Scope("prototype")
public class JPARatingDAO extends JPABaseDAO implements RatingDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(JPARatingDAO.class);

    public JPARatingDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    /**
     * This variant also passes an EntityManager to the base class, in addition to the factory.
     */
    public JPARatingDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager, String storageName)
    {
        super(storageId, entityManagerFactory, entityManager, storageName);
    }

    @Override
    public UGCRating store(UGCRating rating) throws StorageException
    {
        LOG.debug("Add rating to storage: {}.", rating);

        // First ensure user exists.
        UserDAO userDao = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
        // This runs before create so the rating's user row exists when the rating that references
        // it is persisted. A null user makes this throw StorageException, and then nothing is
        // written.
        userDao.ensureUserExists(rating.getUser());

        // Both dates come from a single Calendar reading, so a new rating has equal creation and
        // last-modified times. getTime returns an absolute instant, so the UTC zone does not
        // change the stored value.
        Calendar currentTime =
                Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        rating.setCreationDate(currentTime.getTime());
        rating.setLastModifiedDate(currentTime.getTime());

        // The stats update below is given the instance returned by create, not the argument, so it
        // works with the persisted rating.
        final UGCRating managedRating = super.create(rating);

        // Update the rating statistics of the rated item.
        final ItemStatsDAO bfDao =
                (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
        bfDao.updateRatingStats(managedRating);

        return managedRating;
    }

    @Override
    public UGCRating findByPrimaryKey(long ratingId) throws StorageException
    {
        LOG.debug("Searching for rating with id {} in storage.", ratingId);
        final Map<String, Object> params = new HashMap<>();
        params.put("id", ratingId);
        // This looks up by id alone, with no namespace condition, unlike the item queries. Callers
        // in this class treat a null result as "not found".
        return (UGCRating) super.executeQuerySingleResult("from UGCRating r where r.id = :id", params);
    }

    @Override
    public List<UGCRating> findByItem(final int itemPublicationId, final int itemId,
                                      final int itemType) throws StorageException
    {
        LOG.debug("Searching for rating for item with id {} with type {} from publication {}.",
                itemId,
                itemType,
                itemPublicationId);
        final Map<String, Object> params = new HashMap<>();
        // The namespace id comes from the base DAO, so only ratings in this DAO's namespace match.
        // For example, publication 5, item 42 and type 16 match only ratings carrying all four
        // values, this namespace included.
        params.put("namespaceId", getNamespaceId());
        params.put("itemId", itemId);
        params.put("itemPublicationId", itemPublicationId);
        params.put("itemType", itemType);

        return super.executeQueryListResult(
                "from UGCRating r " +
                        "where r.namespaceId = :namespaceId " +
                        "and r.itemPublicationId = :itemPublicationId " +
                        "and r.itemId = :itemId " +
                        "and r.itemType = :itemType",
                params
        );
    }

    @Override
    public UGCRating update(final UGCRating rating) throws StorageException
    {
        LOG.debug("Updating rating in storage: {}.", rating);

        // First ensure user exists.
        UserDAO userDao = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
        // This runs before the existence check, so a missing user is stored even when the rating
        // lookup then fails and the method throws.
        userDao.ensureUserExists(rating.getUser());

        final UGCRating persistentRating = findByPrimaryKey(rating.getId());
        if (persistentRating != null)
        {
            // The creation date is always taken from the stored row, which overwrites whatever the
            // caller set, so an update can only move the last-modified date.
            rating.setCreationDate(persistentRating.getCreationDate());
            Calendar currentTime =
                    Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            rating.setLastModifiedDate(currentTime.getTime());
            final UGCRating managedRating = super.update(rating);

            // Update the rating statistics of the rated item.
            final ItemStatsDAO bfDao =
                    (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
            bfDao.updateRatingStats(managedRating);
            return managedRating;
        }
        // This is reached only when no rating has the given id. Nothing is written here, apart
        // from any user that the check above may have stored.
        throw new StorageException("Could not find rating in storage to update!!!");
    }

    @Override
    public void remove(long ratingId) throws StorageException
    {
        final UGCRating rating = findByPrimaryKey(ratingId);
        if (rating != null)
        {
            LOG.debug("Removing rating from storage.");
            // The removed instance is still passed to the stats update afterwards, carrying the
            // item fields it was loaded with.
            super.remove(rating);

            // Update the rating statistics of the rated item.
            final ItemStatsDAO bfDao =
                    (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
            bfDao.updateRatingStats(rating);
        }
        else
        {
            // A missing id is not an error: the call only logs and returns, and no stats update
            // runs.
            LOG.debug("Could not find rating to remove from storage.");
        }
    }

    @Override
    public List<UGCRating> findByUserOnItem(final UGCUser user,
                                            final int itemPublicationId,
                                            final int itemId,
                                            final int itemType) throws StorageException
    {
        LOG.debug("Searching for ratings of user {} for item with id {} with type {} from publication {}.",
                user,
                itemId,
                itemType,
                itemPublicationId);
        final Map<String, Object> params = new HashMap<>();
        params.put("namespaceId", getNamespaceId());
        params.put("itemId", itemId);
        params.put("itemPublicationId", itemPublicationId);
        params.put("itemType", itemType);
        // The condition compares against the user entity itself rather than a raw id value.
        params.put("user", user);

        // The results are ordered newest first, so the first element is the user's most recently
        // created rating on this item.
        return super.executeQueryListResult(
                "from UGCRating r " +
                        "where r.namespaceId = :namespaceId " +
                        "and r.itemPublicationId = :itemPublicationId " +
                        "and r.itemId = :itemId " +
                        "and r.itemType = :itemType " +
                        "and r.user = :user " +
                        "order by r.creationDate desc",
                params
        );
    }
}
