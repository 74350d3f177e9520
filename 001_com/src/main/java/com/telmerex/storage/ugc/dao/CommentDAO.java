package com.telmerex.storage.ugc.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCComment;
import com.telmerex.storage.ugc.UGCUser;

import java.util.List;

/**
 * CommentDAO which manages the storage of comments.
 */
public interface CommentDAO {

    /**
     * adds a new comment to the storage.
     * @param comment the comment to add to the storage
     * @return udated comment with the identifier assigned
     * @throws com.telmerex.broker.StorageException if the storage throws an exception
     */
    public UGCComment store(UGCComment comment) throws StorageException;

    /**
     * returns the comment with the given identifier .
     * @param commentId identifier of the comment to load
     * @return found comment or null if no comment was found
     * @throws com.telmerex.broker.StorageException if the storage threw an exception
     */
    public UGCComment findByPrimaryKey(long commentId) throws StorageException;

    /**
     * returns all comments on the given item.
     * @param itemPublicationId publication identifier
     * @param itemId item identifier
     * @param itemType item type
     * @return all comments on the given item or empty list if none was found
     * @throws com.telmerex.broker.StorageException in the storage throws an exception
     */
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType) throws StorageException;

    /**
     * returns all comments with the given status on an item.
     * @param itemPublicationId publication identifier
     * @param itemId item identifier
     * @param itemType item type
     * @param status status of comments to get
     * @return all comments with the given status on the given item or empty list if none was found
     * @throws StorageException in the storage throws an exception
     */
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType, int status) throws StorageException;

    /**
     * returns all comments with the given status.
     * @param status status of comments
     * @return all comments with the given status or empty list if none was found
     * @throws StorageException in the storage throws an exception
     */
    public List<UGCComment> findByStatus(int status) throws StorageException;

    /**
     * returns a page of comments on an item, ordered by creation date.
     * @param itemPublicationId publication identifier
     * @param itemId item identifier
     * @param itemType item type
     * @param possibleStatuses statuses the comments may have; null or empty for any status
     * @param orderDescending whether to order the comments newest first
     * @param maxNumberOfComments maximum number of comments to return
     * @param firstComment specifies the index of the first comment to access. Indexing starts at 0.
     * @return the matching comments
     * @throws StorageException if the storage throws an exception
     */
    public List<UGCComment> findByItem(int itemPublicationId, int itemId, int itemType, int[] possibleStatuses, boolean orderDescending, int maxNumberOfComments, int firstComment) throws StorageException;

    /**
     * updates the given comment in the storage
     * @param comment the update version of the comment
     * @return the current version of the comment, with updated modification date
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public UGCComment update(UGCComment comment) throws StorageException;

    /**
     * adjust the score of a given comment with the delta amount.
     * @param commentId the identifier of the comment to adjust the score
     * @param delta the score delta
     * @throws com.telmerex.broker.StorageException if storage thew an exception
     */
    public void adjustScore(long commentId, int delta) throws StorageException;

    /**
     * removes the given comment from the storage.
     * @param commentId the identifier of the comment to remove
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public void remove(long commentId) throws StorageException;

    /**
     * returns all comments on an item that are submitted by a given user.
     *
     * @param user The user for which to find the comments.
     * @param itemPublicationId the publication id of the page on which the item is rated.
     * @param itemId The item ID for which to find all comments by the user
     * @param itemType the type of the item
     * @return The list of comments.
     * @throws StorageException
     */
    public List<UGCComment> findByUserOnItem(UGCUser user, int itemPublicationId, int itemId, int itemType) throws StorageException;
}
