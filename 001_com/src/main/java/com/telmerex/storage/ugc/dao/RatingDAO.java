package com.telmerex.storage.ugc.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCRating;
import com.telmerex.storage.ugc.UGCUser;

import java.util.List;

/**
 * RatingDAO manages the storage of ratings.
 */
public interface RatingDAO {

    /**
     * adds rating to the storage.
     * @param rating the rating to be added to the storage
     * @return the updated rating, containing the identifier
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public UGCRating store(UGCRating rating) throws StorageException;

    /**
     * removes a rating from the storage.
     * @param ratingId the identifier of the rating to remove
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public void remove(long ratingId) throws StorageException;

    /**
     * Finds a {@link UGCRating} by the primary key.
     *
     * @param primaryKey The primary key for this record
     * @return A {@link UGCRating} instance if a record could be found; otherwise <code>null</code>.
     * @throws StorageException
     */
    public UGCRating findByPrimaryKey(long primaryKey) throws StorageException;

    /**
     * returns all ratings on the given item.
     * @param itemId the item identifier
     * @param itemPublicationId the publication in which the item is stored
     * @param itemType the type of item
     * @return all ratings on the given item or empty list if none found
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public List<UGCRating> findByItem(int itemId, int itemPublicationId, int itemType) throws StorageException;

    /**
     * Updates the given rating in the storage.
     *
     * @param rating The rating to persist change to.
     * @return the update rating, containing the modification date.
     * @throws StorageException
     */
    public UGCRating update(UGCRating rating) throws StorageException;

    /**
     * Finds all ratings which are made by a user on an item.
     *
     * @param user The {@link UGCUser} by whom the ratings are done.
     * @param publicationId The publication id in which page is stored on which the item is rated.
     * @param itemId The item identifier.
     * @param itemType The item type.
     * @return All ratings of type {@link UGCRating} if records have been found; otherwise an empty list.
     * @throws StorageException
     */
    public List<UGCRating> findByUserOnItem(UGCUser user, int publicationId, int itemId, int itemType) throws StorageException;


}
