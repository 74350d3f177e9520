/*
 * Runs JPA work for subclasses through one private execute method with two modes. With a shared
 * EntityManager given at construction, the work runs on it and no transaction is begun, committed
 * or closed here. Without one, each call opens a fresh EntityManager from the factory, wraps it in
 * a begin and commit when it writes, and closes it afterwards. create, update, remove and flush
 * pass write as true, while the query methods pass false and bind a map of named parameters to a
 * query string. Each RuntimeException from the work is rethrown as StorageException naming the
 * storage id and the persistence unit.
 */
package com.telmerex.storage.persistence;

import com.jaldeza.web.ugc.namespace.UGCNamespaceLoader;
import com.telmerex.broker.StorageException;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

/**
 * Base of the JPA data access objects. Without a shared EntityManager each call runs in its own
 * EntityManager and, when it writes, its own transaction; with one (a storage transaction) the calls
 * join it and the owner of the transaction commits.
 */
public abstract class JPABaseDAO {

    private final String storageId;
    private final EntityManagerFactory entityManagerFactory;
    /**
     * Null when the three-argument constructor is used; when set, execute never creates, commits
     * or closes an EntityManager, so whoever supplied it must do that.
     */
    private final EntityManager sharedEntityManager;
    private final String persistenceUnitName;

    protected JPABaseDAO(String storageId, EntityManagerFactory entityManagerFactory, String persistenceUnitName) {
        this(storageId, entityManagerFactory, null, persistenceUnitName);
    }

    protected JPABaseDAO(String storageId, EntityManagerFactory entityManagerFactory, EntityManager entityManager,
                         String persistenceUnitName) {
        this.storageId = storageId;
        this.entityManagerFactory = entityManagerFactory;
        this.sharedEntityManager = entityManager;
        this.persistenceUnitName = persistenceUnitName;
    }

    /**
     * One unit of work on an EntityManager; execute decides which EntityManager it receives and
     * whether a transaction wraps it.
     */
    private interface Work<R> {
        R run(EntityManager entityManager);
    }

    private <R> R execute(Work<R> work, boolean write) throws StorageException {
        if (sharedEntityManager != null) {
            try {
                return work.run(sharedEntityManager);
            } catch (RuntimeException e) {
                // In shared mode the failure is wrapped, but nothing is rolled back here, because
                // the transaction belongs to the owner of the shared EntityManager.
                throw new StorageException("Storage " + storageId + " (" + persistenceUnitName + ") failed: " + e.getMessage(), e);
            }
        }
        // In own mode the EntityManager lives only for this call and is closed in the finally
        // block, whether the work succeeds or throws.
        EntityManager entityManager = entityManagerFactory.createEntityManager();
        // Reads get no transaction, so transaction stays null and is only touched where write is
        // true.
        EntityTransaction transaction = write ? entityManager.getTransaction() : null;
        try {
            if (write) {
                transaction.begin();
            }
            R result = work.run(entityManager);
            if (write) {
                transaction.commit();
            }
            return result;
        } catch (RuntimeException e) {
            // The isActive check skips the rollback when begin failed or when the commit has
            // already ended the transaction.
            if (write && transaction.isActive()) {
                transaction.rollback();
            }
            throw new StorageException("Storage " + storageId + " (" + persistenceUnitName + ") failed: " + e.getMessage(), e);
        } finally {
            entityManager.close();
        }
    }

    protected <T> T create(final T entity) throws StorageException {
        return execute(entityManager -> {
            entityManager.persist(entity);
            // Returns the caller's own instance rather than a copy, since persist attaches the
            // given object itself.
            return entity;
        }, true);
    }

    /**
     * Merges the entity, so one that is not stored yet is inserted.
     */
    protected <T> T update(final T entity) throws StorageException {
        // The result is the instance merge returns, not the argument, so callers must use the
        // return value.
        return execute(entityManager -> entityManager.merge(entity), true);
    }

    protected void remove(final Object entity) throws StorageException {
        execute(entityManager -> {
            // remove accepts only managed entities, so a detached one is merged first; in own mode
            // the EntityManager is new and contains nothing, so the merge always runs there.
            entityManager.remove(entityManager.contains(entity) ? entity : entityManager.merge(entity));
            return null;
        }, true);
    }

    protected void flush() throws StorageException {
        // Without a shared EntityManager each write commits by itself and nothing is pending
        // between calls, so flush does nothing.
        if (sharedEntityManager != null) {
            execute(entityManager -> {
                entityManager.flush();
                return null;
            }, true);
        }
    }

    /**
     * The first result of the query, or null when it has none.
     */
    protected Object executeQuerySingleResult(String query, Map<String, Object> parameters) throws StorageException {
        // Limits the query to one row from offset 0, so at most the first match is loaded.
        List<Object> results = executeQueryListResult(query, parameters, 1, 0);
        return results.isEmpty() ? null : results.get(0);
    }

    protected <T> List<T> executeQueryListResult(String query, Map<String, Object> parameters) throws StorageException {
        // A top of -1 leaves the number of results unlimited.
        return executeQueryListResult(query, parameters, -1, 0);
    }

    /**
     * @param top  the maximum number of results, none when negative
     * @param skip the number of results to skip
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> executeQueryListResult(final String query, final Map<String, Object> parameters,
                                                 final int top, final int skip) throws StorageException {
        return execute(entityManager -> {
            Query jpaQuery = entityManager.createQuery(query);
            for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                // Each map key is bound as a named parameter; an empty map binds nothing.
                jpaQuery.setParameter(parameter.getKey(), parameter.getValue());
            }
            // Only a negative top means no limit; a top of 0 is passed on as a limit of zero rows.
            if (top >= 0) {
                jpaQuery.setMaxResults(top);
            }
            // With top 10 and skip 20 the query returns rows 21 to 30; a skip of 0 or less starts
            // at the first row.
            if (skip > 0) {
                jpaQuery.setFirstResult(skip);
            }
            // Unchecked cast: the element type T is whatever the query selects.
            return (List<T>) jpaQuery.getResultList();
        }, false);
    }

    /**
     * The namespace of this storage's UGC items: the one {@link UGCNamespaceLoader} resolves.
     */
    protected int getNamespaceId() throws StorageException {
        // Delegates to the UGCNamespaceLoader singleton, so the result does not depend on this
        // DAO's storageId.
        return UGCNamespaceLoader.getInstance().getNamespaceId();
    }
}
