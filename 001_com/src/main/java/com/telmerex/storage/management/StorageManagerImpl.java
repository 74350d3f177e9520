package com.telmerex.storage.management;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageManagerFactory;

import org.springframework.stereotype.Component;

/**
 * The storage manager bean of the storage context: DAOs of the configured item types.
 */
@Component("StorageManagerImpl")
public class StorageManagerImpl {

    public Object getDefaultDAO(String typeName) throws StorageException {
        return StorageManagerFactory.getDefaultDAO(typeName);
    }
}
