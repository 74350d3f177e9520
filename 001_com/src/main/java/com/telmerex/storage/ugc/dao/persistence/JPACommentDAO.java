/*
 * JPA-backed storage of comments, where every item-level query is limited to this DAO's namespace
 * (from getNamespaceId()), while findByPrimaryKey and findByStatus are not. Writes go through
 * JPABaseDAO's create, update and remove. Store and update first make sure the comment's user
 * exists, using the default UserDAO fetched from StorageManagerFactory. Store and remove then have
 * the default ItemStatsDAO recompute the item's comment statistics. Scores change only through
 * adjustScore, which can also flag a comment for moderation.
 */
package com.telmerex.storage.ugc.dao.persistence;

import com.jaldeza.web.ugc.Status;
import com.jaldeza.web.ugc.UGCConfigurationLoader;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.storage.ugc.UGCUser;
import com.telmerex.storage.ugc.dao.CommentDAO;
import com.telmerex.storage.ugc.dao.ItemStatsDAO;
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
 * This is an implementation of the {@link com.telmerex.storage.ugc.dao.CommentDAO} interface using JPA.
 */
@Component("JPACommentDAO")
@Scope("prototype")
public class JPACommentDAO extends JPABaseDAO implements CommentDAO {
    private static final Logger LOG = LoggerFactory.getLogger(JPACommentDAO.class);

    public JPACommentDAO(String storageId, EntityManagerFactory emf, String persistenceUnitName) {
        super(storageId, emf, persistenceUnitName);
    }

    /**
     * Same as the constructor above, but also passes an existing EntityManager on to the base
     * class.
     */
    public JPACommentDAO(String storageId, EntityManagerFactory emf, EntityManager em, String persistenceUnitName) {
        super(storageId, emf, em, persistenceUnitName);
    }

    @Override
    public UGCComment store(final UGCComment comment) throws StorageException {

        LOG.debug("Add comment to storage: {}.", comment);

        // The user DAO is looked up on every call by the user type's configuration name rather
        // than held in a field, so the comment's user is ensured before the comment row is
        // created.
        final UserDAO userDAO = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
        userDAO.ensureUserExists(comment.getUser());

        // One Calendar supplies both dates, so a new comment's creation and last-modified dates
        // are equal, in UTC.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        comment.setCreationDate(calendar.getTime());
        comment.setLastModifiedDate(calendar.getTime());

        // now make the actual call, and retrieve the result
        UGCComment entity = super.create(comment);

        // The stats update runs after create, so its count query already includes the new comment;
        // the returned entity supplies the item key and last-modified date.
        final ItemStatsDAO itemStatsDAO = (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
        itemStatsDAO.updateCommentStats(entity);

        return entity;
    }

    @Override
    public UGCComment findByPrimaryKey(long commentId) throws StorageException {
        LOG.debug("Searching for comment with id {} in storage.", commentId);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("id", commentId);

        String query = "select c from UGCComment c where c.id = :id";
        return (UGCComment) super.executeQuerySingleResult(query, queryParams);
    }

    @Override
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType) throws StorageException {
        LOG.debug("Searching for comments for item with id {} with type {} from publication {}.", itemId, itemType, itemPublicationId);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("itemId", itemId);
        queryParams.put("itemPublicationId", itemPublicationId);
        queryParams.put("itemType", itemType);

        String query = "from UGCComment c where c.namespaceId = :namespaceId " +
                "and c.itemPublicationId = :itemPublicationId " +
                "and c.itemId = :itemId " +
                "and c.itemType = :itemType";

        return super.executeQueryListResult(query, queryParams);
    }

    @Override
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType, int status) throws StorageException {
        LOG.debug("Searching for comments for item with id {} with type {} from publication {} with status {}.", itemId, itemType, itemPublicationId, status);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("itemId", itemId);
        queryParams.put("itemPublicationId", itemPublicationId);
        queryParams.put("status", status);
        queryParams.put("itemType", itemType);

        String query =  "from UGCComment c where c.namespaceId = :namespaceId " +
                "and c.itemPublicationId = :itemPublicationId " +
                "and c.itemId = :itemId " +
                "and c.status = :status " +
                "and c.itemType = :itemType";

        return super.executeQueryListResult(query, queryParams);
    }

    @Override
    public List<UGCComment> findByStatus(int status) throws StorageException {
        LOG.debug("Searching for comments with status {}.", status);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("status", status);

        // There is no namespace parameter, so this returns matching comments from every namespace.
        String query =  "from UGCComment c where c.status = :status";

        return super.executeQueryListResult(query, queryParams);
    }

    @Override
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType, int[] possibleStatuses, boolean orderDescending, int top, int skip) throws StorageException {
        LOG.debug("Searching for comments for item with id {} with type {} from publication {} with possibleStatuses={}, maxNumberOfComments={} and firstComment={}", itemId, itemType, itemPublicationId, possibleStatuses, top, skip);

        StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("from UGCComment c where c.namespaceId = :namespaceId and c.itemPublicationId = :itemPublicationId and ");
        queryBuilder.append("c.itemId = :itemId and ");
        queryBuilder.append("c.itemType = :itemType ");

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("itemId", itemId);
        queryParams.put("itemPublicationId", itemPublicationId);
        queryParams.put("itemType", itemType);

        // Each status gets its own numbered parameter; for example {2, 5} appends "and (c.status =
        // :status0 or c.status = :status1)" with status0=2 and status1=5, while null or an empty
        // array adds no status filter.
        if (possibleStatuses != null && possibleStatuses.length > 0) {
            queryBuilder.append("and (");
            for (int i=0;i<possibleStatuses.length;i++) {
                int status = possibleStatuses[i];
                if (i==0) {
                    queryBuilder.append("c.status = :status").append(i);
                } else {
                    queryBuilder.append(" or c.status = :status").append(i);
                }
                queryParams.put("status" + i, status);
            }
            queryBuilder.append(")");
        }

        // The leading space is needed because the status clause ends in ")" with no trailing
        // space.
        queryBuilder.append(" order by c.creationDate ");

        if (orderDescending) {
            queryBuilder.append("desc");
        } else {
            queryBuilder.append("asc");
        }

        // Paging happens after sorting; for example top=10 and skip=20 returns the comments at
        // indexes 20 to 29 of the ordered result.
        return super.executeQueryListResult(queryBuilder.toString(), queryParams, top, skip);
    }

    @Override
    public UGCComment update(UGCComment comment) throws StorageException {
        LOG.debug("Updating comment in storage: {}.", comment);

        final UserDAO userDAO = (UserDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_USER.getConfigurationName());
        userDAO.ensureUserExists(comment.getUser());
        
        // Retrieve current stored version of the comment
        UGCComment existingComment = findByPrimaryKey(comment.getId());
        // A comment that is not already stored makes this fail instead of being created.
        if (existingComment != null) {

            // Some values shouldn't be updated to allow 
            // consistency for system wide statistics
            comment.setScore(existingComment.getScore());
            // Together with the score copy above, this means callers cannot change the score or
            // creation date through update; the score only moves through adjustScore.
            comment.setCreationDate(existingComment.getCreationDate());

            // Update the date with current date and store the result
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Only the last-modified date is refreshed; item stats are not recomputed on update.
            comment.setLastModifiedDate(calendar.getTime());
            return super.update(comment);
        } else {
            throw new StorageException("Could not find comment in storage to update!!!");
        }
    }

    @Override
    public void adjustScore(long commentId, int scoreDelta) throws StorageException {
        LOG.debug("Adjusting comment({}) score delta: {}.", commentId, scoreDelta);

        // Unlike store and update, this neither ensures the user exists nor touches item stats.
        UGCComment comment = findByPrimaryKey(commentId);
        if (comment != null) {
            comment.setScore(comment.getScore() + scoreDelta);
            // A null threshold turns automatic flagging off. Example: score 1, delta -3, threshold
            // 0 gives -2, which is below 0, so the status becomes FLAGGED_FOR_MODERATION. A score
            // equal to the threshold is not flagged, and a status is never cleared here.
            Integer threshold = UGCConfigurationLoader.getCommentScoreMinimumThreshold();
            if (threshold != null) {
                if (comment.getScore() < threshold) {
                    comment.setStatus(Status.FLAGGED_FOR_MODERATION.getStatusId());
                }
            }
            // The base update is called directly, not this class's update, which would overwrite
            // the new score with the stored one.
            super.update(comment);
        } else {
            throw new StorageException("Could not find comment to adjust its score.");
        }
    }

    @Override
    public void remove(long commentId) throws StorageException {
        
        // An unknown id is only logged, whereas update and adjustScore throw in that case.
        UGCComment foundComment = findByPrimaryKey(commentId);
        
        if(foundComment != null){
            LOG.debug("Removing comment from storage.");
            super.remove(foundComment);
            
           // Update the item stats
            final ItemStatsDAO itemStatsDAO = (ItemStatsDAO) StorageManagerFactory.getDefaultDAO(UGCTypeMapping.UGC_ITEM_STATS.getConfigurationName());
            // Stats are recomputed after the delete, so the count excludes this comment; the
            // last-commented date is taken from the removed comment's last-modified date.
            itemStatsDAO.updateCommentStats(foundComment);

        }else{
            LOG.debug("Could not find comment to remove from storage.");
        }
    }

    @Override
    public List<UGCComment> findByUserOnItem(final UGCUser user,
                                             final int itemPublicationId,
                                             final int itemId,
                                             final int itemType) throws StorageException {
        LOG.debug("Searching for comments of user {} for item with id {} with type {} from publication {}.", user, itemId, itemType, itemPublicationId);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("itemId", itemId);
        queryParams.put("namespaceId", getNamespaceId());
        queryParams.put("itemPublicationId", itemPublicationId);
        queryParams.put("itemType", itemType);
        // The user is matched as an entity, and results come back newest first.
        queryParams.put("user", user);

        String query = "from UGCComment c where c.namespaceId = :namespaceId " +
                "and c.itemPublicationId = :itemPublicationId " +
                "and c.itemId = :itemId " +
                "and c.itemType = :itemType " +
                "and c.user = :user " +
                "order by c.creationDate desc";

        return super.executeQueryListResult(query, queryParams);
    }

}
