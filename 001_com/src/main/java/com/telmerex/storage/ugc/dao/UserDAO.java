package com.telmerex.storage.ugc.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCUser;

import java.util.List;

/**
 * UserDAO manages the storage of users.
 */
public interface UserDAO {

    /**
     * adds user to the storage.
     * @param user the user to be stored
     * @return the stored user
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public UGCUser store(UGCUser user) throws StorageException;
    
     /**
     * Finds a {@link UGCUser} by the primary key.
     *
     * @param primaryKey The primary key for this record
     * @return A {@link UGCUser} instance if a record could be found; otherwise <code>null</code>.
     * @throws StorageException
     */
    public UGCUser findByPrimaryKey(String primaryKey) throws StorageException;
    
    /**
     * returns all users with the given name.
     * @param name the name for which users will be searched
     * @return all users with the given name, or empty list if none found
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public List<UGCUser> findByName(String name) throws StorageException;
    
        /**
     * returns all users with the given email address.
     * @param email the email address for which users will be searched
     * @return all users with the given email address, or empty list if none found
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public List<UGCUser> findByEmail(String email) throws StorageException;
    
    /**
     * finds the ugc users associated to the given externalId.
     * @param externalId the external id
     * @return the found ugc users
     * @throws StorageException if storage threw an exception
     */
    public List<UGCUser> findByExternalId(String externalId) throws StorageException;
    
    /**
     * Updates the given user in the storage.
     *
     * @param user The user object to persist change to.
     * @return the updated user
     * @throws StorageException
     */
    public UGCUser update(UGCUser user) throws StorageException;
    
    
    /**
     * removes a user from the storage.
     * @param userId the identifier of the user to remove
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public void remove(String userId) throws StorageException;

    /**
     * JPACommentDAO calls this with the comment's user before both storing and updating a comment,
     * so that the user the comment refers to is present in the storage before the comment is
     * written. As an interface method it is public even without the modifier.
     */
    void ensureUserExists(UGCUser user) throws StorageException;
   
}
