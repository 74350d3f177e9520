/*
 * Determines which UGC namespace id the application uses by reading the Namespace element of
 * cd_storage_conf.xml from the classpath, once, through the synchronized singleton getInstance.
 * When the configured prefix is missing or is "tcm", the id stays at DEFAULT_NAMESPACE_ID.
 * Otherwise the default storage id must point to a persistence storage, and the prefix is looked
 * up through the namespace DAO of the Spring-managed StorageManagerImpl. The resulting id lives in
 * a static field, so getNamespaceId gives the same value from any instance, and that value
 * reflects the configuration only after getInstance has succeeded.
 */
package com.jaldeza.web.ugc.namespace;

import com.jaldeza.delivery.configuration.Configuration;
import com.jaldeza.delivery.configuration.ConfigurationException;
import com.jaldeza.delivery.configuration.XPathConfigurationPath;
import com.jaldeza.delivery.configuration.xml.XMLConfigurationReader;
import com.jaldeza.delivery.configuration.xml.XMLConfigurationReaderImpl;
import com.jaldeza.web.ugc.UGCTypeMapping;
import com.telmerex.broker.StorageException;
import com.telmerex.storage.management.StorageManagerImpl;
import com.telmerex.storage.namespace.ApplicationContextProvider;
import com.telmerex.storage.ugc.UGCNamespace;
import com.telmerex.storage.ugc.dao.UGCNamespaceDAO;
import com.telmerex.storage.ugc.dao.persistence.JPAUGCNamespaceDAO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.xml.sax.InputSource;

@Component
public class UGCNamespaceLoader {

    private static final Logger LOG = LoggerFactory.getLogger(UGCNamespaceLoader.class);
    private static final String STORAGE_CONF_XML = "cd_storage_conf.xml";
    /**
     * The id of the default ("tcm") namespace.
     */
    public static final int DEFAULT_NAMESPACE_ID = 1;
    /**
     * Static and shared by all instances; only the successful namespace lookup in getInstance
     * changes it.
     */
    private static int namespaceId = DEFAULT_NAMESPACE_ID;

    private static UGCNamespaceLoader instance;

    /**
     *
     * @return Namespace loader instance.
     * @throws StorageException StorageException.
     */
    public static synchronized UGCNamespaceLoader getInstance() throws StorageException {
        // this is a singleton class
        if (instance == null) {
            // Assigned before reading the configuration so that each early return below hands back
            // a non-null loader still holding the default id; a failure below clears it again.
            instance = new UGCNamespaceLoader();
            LOG.debug("Starting to read cd_storage_conf.xml to determine namespace parameter");
            try {
                XMLConfigurationReader reader = new XMLConfigurationReaderImpl();
                InputSource inputSource = new InputSource(new StringReader(loadResourceFile(STORAGE_CONF_XML)));

                Configuration configuration = reader.readConfiguration(inputSource);
                String prefix = null;
                try {
                    // A ConfigurationException here is taken to mean there is no Namespace
                    // element, so the default id is kept and no storage is touched.
                    prefix = configuration.getConfiguration(new XPathConfigurationPath("/Namespace")).getValue("default").asString();
                } catch (ConfigurationException e) {
                    LOG.debug("No namespace configuration found. Leave Telmerex namespace as default");
                    return instance;
                }
                if (prefix == null) {
                    LOG.debug("Namespace configuration is not defined. Telmerex namespace is selected");
                    return instance;
                }
                LOG.debug("Found namespace prefix: {}", prefix);
                // check if it is not std namespace
                if ("tcm".equals(prefix)) {
                    return instance;
                }
                String storageId = configuration.getConfiguration("ItemTypes").getValue("defaultStorageId").asString();
                // Throws a ConfigurationException, rewrapped below as a StorageException, when
                // defaultStorageId does not name a Storage of Type persistence.
                validateDefaultStorage(storageId, configuration);
                StorageManagerImpl storageManager = (StorageManagerImpl) ApplicationContextProvider.getApplicationContext().getBean("StorageManagerImpl");
                // The casts require the bean to be a StorageManagerImpl and the DAO a
                // JPAUGCNamespaceDAO.
                UGCNamespaceDAO namespaceDAO = (JPAUGCNamespaceDAO) storageManager.getDefaultDAO(UGCTypeMapping.UGC_NAMESPACE.getConfigurationName());
                if (namespaceDAO == null) {
                    throw new StorageException("Unable to initialize NamespaceDAO");
                }
                UGCNamespace namespace = namespaceDAO.findByPrefix(prefix);
                if (namespace == null) {
                    throw new StorageException("Unable to found namespace with following prefix:" + prefix);
                }
                // Reached only for a non-default prefix found in the store; for example, a prefix
                // stored with id 5 makes getNamespaceId return 5.
                namespaceId = namespace.getNamespaceId();
            } catch (ConfigurationException | StorageException e) {
                // Clearing the instance lets a later getInstance call retry the whole read instead
                // of getting a loader still holding the default id.
                instance = null;
                throw new StorageException("Unable to determine namespace id", e);
            }
            instance = new UGCNamespaceLoader();
        }
        return instance;
    }

    private static void validateDefaultStorage(String storageId, Configuration configuration) throws ConfigurationException {
        // The storage id is inserted into the XPath, so the check matches only a Storage element
        // whose Type is persistence and whose Id equals it; a null result means there is no such
        // element.
        if (configuration.getConfiguration(new XPathConfigurationPath(String.format("Global/Storages/Storage[@Type='persistence' and @Id='%s']", storageId))) == null) {
            throw new ConfigurationException("Default storage is not persistence based");
        }
    }

    private static String loadResourceFile(String filePath) throws ConfigurationException {
        InputStream inputStream = UGCNamespaceLoader.class.getClassLoader().getResourceAsStream(filePath);
        // getResourceAsStream returns null when the file is not on the classpath, and that is
        // reported as a ConfigurationException.
        if (inputStream == null) {
            throw new ConfigurationException("Error loading resource '" + filePath + "'.");
        }
        try {
            try (InputStreamReader isReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
                try (BufferedReader reader = new BufferedReader(isReader)) {
                    // Lines are joined with no separator, so line breaks are dropped: "<a>" and
                    // "<b/>" on two lines become "<a><b/>".
                    return reader.lines().collect(Collectors.joining(""));
                }
            }
        } catch (IOException e) {
            throw new ConfigurationException("Error loading internal resource '" + filePath + "'.", e);
        }
    }

    /**
     * @return The namespace id
     */
    public int getNamespaceId() {
        return namespaceId;
    }
}
