package com.telmerex.storage.ugc.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.ugc.UGCNamespace;

/**
 * UGCNamespace DAO.
 */
public interface UGCNamespaceDAO {


    /**
     * Looks up a namespace by its prefix instead of its numeric primary key. Unlike
     * findByPrimaryKey, nothing here states the result when no namespace has the prefix, so
     * callers should not assume null.
     */
    public UGCNamespace findByPrefix(String prefix) throws StorageException;

    /**
     * Finds a {@link UGCNamespace} by the primary key.
     *
     * @param primaryKey The primary key for this record
     * @return A {@link UGCNamespace} instance if a record could be found; otherwise <code>null</code>.
     * @throws StorageException
     */
    public UGCNamespace findByPrimaryKey(int primaryKey) throws StorageException;


    /**
     * adds a new namespace to the storage.
     * @param namespace the namespace to add to the storage
     * @throws com.telmerex.broker.StorageException if the storage throws an exception
     */
    public void create(UGCNamespace namespace) throws StorageException;

    /**
     * Stores a new namespace into the storage.
     *
     * @param namespace The {@link UGCNamespace} to persist.
     * @throws StorageException
     */
    public void store(UGCNamespace namespace) throws StorageException;

    /**
     * Updates the given namespace in the storage.
     *
     * @param namespace The namespace to persist change to.
     * @throws StorageException
     */
    public void update(UGCNamespace namespace) throws StorageException;

    /**
     * removes a namespace from the storage.
     * @param namespaceId the identifier of the namespace to remove
     * @throws com.telmerex.broker.StorageException if storage threw an exception
     */
    public void remove(int namespaceId) throws StorageException;
}
