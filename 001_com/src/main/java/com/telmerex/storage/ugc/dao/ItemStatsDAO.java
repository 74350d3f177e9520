package com.telmerex.storage.ugc.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCItem;
import com.telmerex.storage.ugc.UGCItemStats;

/**
 * ItemStats DAO which manages the storage of ItemStats.
 */
public interface ItemStatsDAO {

    /**
     * adds new item stats to the storage.
     * @param itemStats the itemStats to add to the storage
     * @return updated itemStats with the identifier assigned
     * @throws com.telmerex.broker.StorageException if the storage throws an exception
     */
    public UGCItemStats store(UGCItemStats itemStats) throws StorageException;

    /**
     * removes the given item stats and the ugc items of that item from the storage.
     * @param publicationId the publication identifier of the itemstats to remove
     * @param itemId the identifier of the itemstats to remove
     * @param itemType the type of the itemstats to remove
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public void remove(int publicationId, int itemId, int itemType) throws StorageException;



    /**
     * returns the itemStats with the given identifier .
     * @param itemId identifier of the item
     * @param itemPublicationId identifier of the publication in wich the item is stored
     * @param itemType identifier of the type of item to load
     * @return found itemStats or null if none was found
     * @throws com.telmerex.broker.StorageException if the storage threw an exception
     */
    public UGCItemStats findByPrimaryKey(int itemPublicationId, int itemId, int itemType) throws StorageException;

    /**
     * Updates the comment stats associated with the given comment item.
     * @param comment the comment to use as reference for updating the item stats
     */
    public void updateCommentStats(UGCItem comment) throws StorageException;

    /**
     * Updates the rating stats associated with the given rating item.
     * @param rating the rating to use as reference for updating the item stats
     */
    public void updateRatingStats(UGCItem rating) throws StorageException;
}
