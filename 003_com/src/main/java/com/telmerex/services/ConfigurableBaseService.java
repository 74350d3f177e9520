/*
 * Loads an XML configuration through XMLConfigurationReaderImpl, validated against the subclass's
 * schema, and reruns BaseService licensing each time a configuration is applied. The constructor
 * reads the file and hands it to configure. configure clears the cached license manager, trackers
 * and expiry date, then calls processLicensing, which calls back into
 * getConfigurationLicenseFileName to read Location from the stored configuration's License
 * section.
 */
package com.telmerex.services;

import com.jaldeza.delivery.configuration.Configuration;
import com.jaldeza.delivery.configuration.ConfigurationException;
import com.jaldeza.delivery.configuration.xml.XMLConfigurationReader;
import com.jaldeza.delivery.configuration.xml.XMLConfigurationReaderImpl;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base service that loads its configuration from an XML file, validated against a schema,
 * and processes licensing based on that configuration.
 */
public abstract class ConfigurableBaseService extends BaseService {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigurableBaseService.class);

    // The config file loaded for this controller
    private Configuration configuration = null;

    // --------------------------------------------------------------------

    /**
     * Constructor
     * 
     * @param limited
     *            boolean
     * @throws ConfigurationException
     */
    protected ConfigurableBaseService(boolean limited) throws ConfigurationException {
        // BaseService's constructor logs through getLogger, getConfigFileName and getManifestURL
        // before this class's fields are set, so subclass versions of those must not rely on
        // subclass state.
        super(limited);
        loadConfiguration();
        configure(configuration);
    }

    // --------------------------------------------------------------------

    // CONFIGURABLE METHODS
    public void configure(Configuration theConfiguration) throws ConfigurationException {
        // Must be stored before processLicensing, because the license file lookup reads this
        // field.
        this.configuration = theConfiguration;
        // Clearing the manager makes getLicenseManager build a new one from the newly located
        // license URL.
        setLicenseManager(null);
        setLicenseFileTracker(null);
        setLicenseTimeTracker(null);
        setExpiryDate(null);
        processLicensing();
    }

    protected Configuration loadConfiguration() throws ConfigurationException {
        // Get config from XML
        XMLConfigurationReader reader = new XMLConfigurationReaderImpl();
        configuration = reader.readConfiguration(getConfigFileName(), getConfigSchemaName());
        return configuration;
    }

    protected Configuration getServiceConfiguration() {
        return configuration;
    }

    /**
     * Only swaps the field; licensing is not reprocessed until configure is called.
     */
    public void setServiceConfiguration(Configuration serviceConfiguration) {
        this.configuration = serviceConfiguration;
    }

    @Override
    protected Optional<String> getConfigurationLicenseFileName() {
        try {
            Configuration licenseConfig;
            if (this.configuration != null && (licenseConfig = this.configuration.getConfiguration(CONFIG_LICENSE)) != null) {
                if (licenseConfig.hasValue("Location")) {
                    return Optional.of(licenseConfig.getValue("Location").asString());
                }
            }
        } catch (ConfigurationException e) {
            // The empty result below makes BaseService fall back to cd_licenses.xml.
            LOG.warn("Could not load license configuration from license file", e);
        }
        return Optional.empty();
    }
}
