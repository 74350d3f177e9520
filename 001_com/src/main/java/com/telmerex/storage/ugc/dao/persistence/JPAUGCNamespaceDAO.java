/*
 * Looks up, creates, updates and removes UGCNamespace entities through the JPA base DAO. A
 * namespace can be found by prefix or by numeric id. Store uses the prefix lookup to choose
 * between update and create, so a namespace whose prefix is already stored is updated rather than
 * inserted again. Removal by id loads the entity first, and only logs when it is absent.
 */
package com.telmerex.storage.ugc.dao.persistence;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.persistence.JPABaseDAO;
import com.telmerex.storage.persistence.JPANamespaceDAO;
import com.telmerex.storage.ugc.UGCNamespace;
import com.telmerex.storage.ugc.dao.UGCNamespaceDAO;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("JPAUGCNamespaceDAO")
@Scope("prototype")
public class JPAUGCNamespaceDAO extends JPABaseDAO implements UGCNamespaceDAO
{
    private static final Logger LOG = LoggerFactory.getLogger(JPANamespaceDAO.class);

    public JPAUGCNamespaceDAO(String storageId, EntityManagerFactory entityManagerFactory, String storageName)
    {
        super(storageId, entityManagerFactory, storageName);
    }

    public JPAUGCNamespaceDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager, String storageName)
    {
        super(storageId, entityManagerFactory, entityManager, storageName);
    }

    @Override
    public UGCNamespace findByPrefix(String namespacePrefix) throws StorageException
    {
        Map<String, Object> params = new HashMap<>();
        params.put("prefix", namespacePrefix);
        return (UGCNamespace) executeQuerySingleResult("FROM UGCNamespace ns WHERE ns.prefix = :prefix", params);
    }

    @Override
    public UGCNamespace findByPrimaryKey(int namespaceId) throws StorageException
    {
        Map<String, Object> params = new HashMap<>();
        params.put("namespaceId", namespaceId);
        return (UGCNamespace) executeQuerySingleResult("FROM UGCNamespace ns WHERE namespaceId = :namespaceId", params);
    }

    @Override
    public void create(UGCNamespace namespace) throws StorageException
    {
        super.create(namespace);
    }

    @Override
    public void store(UGCNamespace namespace) throws StorageException
    {
        // Existence is decided by prefix, not by id. A namespace with an unseen prefix is passed
        // to create whatever its id, and one with a known prefix goes to update.
        if (findByPrefix(namespace.getPrefix()) != null)
        {
            update(namespace);
        }
        else
        {
            create(namespace);
        }
    }

    @Override
    public void update(UGCNamespace namespace) throws StorageException
    {
        super.update(namespace);
    }

    @Override
    public void remove(int namespaceId) throws StorageException
    {
        final UGCNamespace namespace = findByPrimaryKey(namespaceId);
        if (namespace != null)
        {
            LOG.debug("Removing namespace from storage.");
            // This calls the inherited overload that takes an entity, since remove(int) takes an
            // id and this argument is a UGCNamespace.
            remove(namespace);
        }
        else
        {
            LOG.debug("Could not find namespace to remove from storage");
        }
    }
}
