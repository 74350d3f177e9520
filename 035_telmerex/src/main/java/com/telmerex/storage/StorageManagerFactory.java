/*
 * Reads the storage configuration once, lazily, into static maps, then builds DAO instances by
 * reflection for a named item type on top of that type's EntityManagerFactory. DAO and factory
 * lookups reach load() through getItemType, getStorage or getDefaultStorageId, so the first such
 * call pays for parsing the XML and starting every persistence storage. Transactions are tracked
 * by a caller-chosen id: startTransaction opens an EntityManager on the default storage and begins
 * it, getDAOForTransaction hands that manager to the DAO, and commitTransaction or
 * rollbackTransaction removes and closes it. An id must be started before a DAO can be taken for
 * it.
 */
package com.telmerex.storage;

import com.telmerex.broker.StorageException;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out the data access objects of the item types bound in cd_storage_conf.xml. Each persistence
 * storage of {@code Global/Storages} is one JPA EntityManagerFactory, built from its {@code Property}
 * (Hibernate settings) and {@code Entity} (annotated classes) elements; each {@code ItemTypes/Item}
 * names its type, storage and DAO class. Every publication uses these bindings. A DAO taken for a
 * transaction shares the EntityManager that {@link #startTransaction(String)} opened for that id.
 */
public final class StorageManagerFactory {
    private static final Logger LOG = LoggerFactory.getLogger(StorageManagerFactory.class);
    private static final String STORAGE_CONF_XML = "cd_storage_conf.xml";

    /**
     * Filled only inside the synchronized load(), keyed by storage Id; only Storage elements whose
     * Type is persistence get an entry.
     */
    private static final Map<String, EntityManagerFactory> STORAGES = new HashMap<>();
    /**
     * Item type configurations keyed by their typeMapping attribute; a repeated typeMapping keeps
     * the last element.
     */
    private static final Map<String, Configuration> ITEM_TYPES = new HashMap<>();
    /**
     * A ConcurrentHashMap, since entries are added and removed by the transaction methods outside
     * any lock.
     */
    private static final Map<String, EntityManager> TRANSACTIONS = new ConcurrentHashMap<>();
    /**
     * Doubles as the loaded flag that load() checks first.
     */
    private static String defaultStorageId;

    private StorageManagerFactory() {
    }

    public static Object getDefaultDAO(String typeName) throws StorageException {
        return createDAO(typeName, null);
    }

    public static Object getDAO(int publicationId, String typeName) throws StorageException {
        return createDAO(typeName, null);
    }

    public static Object getDAOForTransaction(int publicationId, String typeName, String transactionId) throws StorageException {
        // Checked before any configuration is read, so an unknown id fails with StorageException
        // without loading the storages.
        EntityManager entityManager = TRANSACTIONS.get(transactionId);
        if (entityManager == null) {
            throw new StorageException("No transaction started with id " + transactionId);
        }
        return createDAO(typeName, entityManager);
    }

    public static void startTransaction(String transactionId) throws StorageException {
        // Always the default storage, whatever item types later take a DAO for this transaction.
        EntityManager entityManager = getStorage(getDefaultStorageId()).createEntityManager();
        // If begin throws, the manager is closed and the exception rethrown before registration,
        // so no entry exists for the id.
        try {
            entityManager.getTransaction().begin();
        } catch (RuntimeException e) {
            entityManager.close();
            throw e;
        }
        // Registered only after begin succeeded.
        TRANSACTIONS.put(transactionId, entityManager);
    }

    public static void commitTransaction(String transactionId) throws StorageException {
        // Removed before committing, so the id is gone even when the commit fails, and a second
        // commit with it throws.
        EntityManager entityManager = TRANSACTIONS.remove(transactionId);
        if (entityManager == null) {
            throw new StorageException("No transaction started with id " + transactionId);
        }
        try {
            entityManager.getTransaction().commit();
        } catch (RuntimeException e) {
            // Runtime failures of commit are wrapped in StorageException; the finally closes the
            // manager either way.
            throw new StorageException("Unable to commit transaction " + transactionId, e);
        } finally {
            entityManager.close();
        }
    }

    public static void rollbackTransaction(String transactionId) {
        // An unknown or already ended id is ignored, so a rollback after a commit, or a second
        // rollback, does nothing.
        EntityManager entityManager = TRANSACTIONS.remove(transactionId);
        if (entityManager != null) {
            try {
                // JPA's rollback throws IllegalStateException when no transaction is active, hence
                // the check; the manager is still closed in finally.
                if (entityManager.getTransaction().isActive()) {
                    entityManager.getTransaction().rollback();
                }
            } finally {
                entityManager.close();
            }
        }
    }

    /**
     * The EntityManagerFactory of the storage that the item type is bound to.
     */
    public static EntityManagerFactory getEntityManagerFactory(String typeName) throws StorageException {
        // Takes the item's storageId attribute, passing the default storage id as the fallback
        // value, the same way createDAO does.
        return getStorage(getItemType(typeName).getAttribute("storageId", getDefaultStorageId()));
    }

    private static Object createDAO(String typeName, EntityManager entityManager) throws StorageException {
        Configuration itemType = getItemType(typeName);
        String storageId = itemType.getAttribute("storageId", getDefaultStorageId());
        EntityManagerFactory factory = getStorage(storageId);
        try {
            // Loaded and initialised with this class's class loader; getConstructor finds only
            // public constructors, so the DAO class needs a public one of the matching signature.
            Class<?> daoClass = Class.forName(itemType.getAttribute("DAO"), true, StorageManagerFactory.class.getClassLoader());
            // Without a transaction the DAO gets only the factory; with one it also gets the
            // shared EntityManager, through the four-argument constructor.
            if (entityManager == null) {
                return daoClass.getConstructor(String.class, EntityManagerFactory.class, String.class)
                        .newInstance(storageId, factory, storageId);
            }
            return daoClass.getConstructor(String.class, EntityManagerFactory.class, EntityManager.class, String.class)
                    .newInstance(storageId, factory, entityManager, storageId);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Missing classes or constructors, and exceptions thrown inside the constructor
            // (arriving as InvocationTargetException), all surface as StorageException.
            throw new StorageException("Unable to create the DAO for type " + typeName, e);
        }
    }

    private static Configuration getItemType(String typeName) throws StorageException {
        load();
        Configuration itemType = ITEM_TYPES.get(typeName);
        if (itemType == null) {
            throw new StorageException("No storage binding for type " + typeName + " in " + STORAGE_CONF_XML);
        }
        return itemType;
    }

    private static String getDefaultStorageId() throws StorageException {
        load();
        return defaultStorageId;
    }

    private static EntityManagerFactory getStorage(String storageId) throws StorageException {
        load();
        EntityManagerFactory factory = STORAGES.get(storageId);
        if (factory == null) {
            throw new StorageException("No persistence storage with id " + storageId + " in " + STORAGE_CONF_XML);
        }
        return factory;
    }

    private static synchronized void load() throws StorageException {
        // After a full load every call returns here, still under the class lock.
        if (defaultStorageId != null) {
            return;
        }
        try {
            Configuration configuration = new XMLConfigurationReader().readConfiguration(STORAGE_CONF_XML, null);
            for (Configuration storage : configuration.getChild("Global").getChild("Storages").getChildrenByName("Storage")) {
                // Each persistence storage is built right away, so one failing storage aborts the
                // whole load with StorageException.
                if ("persistence".equals(storage.getAttribute("Type"))) {
                    STORAGES.put(storage.getAttribute("Id"), buildStorage(storage));
                }
            }
            Configuration itemTypes = configuration.getChild("ItemTypes");
            for (Configuration itemType : itemTypes.getChildrenByName("Item")) {
                ITEM_TYPES.put(itemType.getAttribute("typeMapping"), itemType);
            }
            // Set only after every storage and item type is in place, so a failure above leaves it
            // null and the next call runs load again.
            defaultStorageId = itemTypes.getAttribute("defaultStorageId");
        } catch (ConfigurationException | RuntimeException e) {
            throw new StorageException("Unable to load the storages of " + STORAGE_CONF_XML, e);
        }
    }

    private static EntityManagerFactory buildStorage(Configuration storage) {
        LOG.info("Starting persistence storage {}", storage.getAttribute("Id"));
        Map<String, String> settings = new HashMap<>();
        // Property elements become the Hibernate settings map; a repeated Name keeps the last
        // Value.
        for (Configuration property : storage.getChildrenByName("Property")) {
            settings.put(property.getAttribute("Name"), property.getAttribute("Value"));
        }
        MetadataSources sources = new MetadataSources(new StandardServiceRegistryBuilder().applySettings(settings).build());
        for (Configuration entity : storage.getChildrenByName("Entity")) {
            sources.addAnnotatedClassName(entity.getAttribute("Class"));
        }
        // Hibernate's SessionFactory is itself a JPA EntityManagerFactory, so it is returned as
        // is.
        return sources.buildMetadata().buildSessionFactory();
    }
}
