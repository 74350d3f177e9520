/*
 * Runs the same construction and licensing sequence as ConfigurableBaseService, but on the
 * com.telmerex.configuration reader, where the license file location is the Location attribute of
 * the License child element. It also offers transformConfiguration, which parses the service's
 * configuration file from the classpath with entity handling turned off. It runs the parsed file
 * through a classpath XSLT style sheet and returns the output as text, without loading it as a
 * Configuration.
 */
package com.telmerex.services;

import com.telmerex.configuration.Configurable;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Same licensing flow as ConfigurableBaseService, but on the com.telmerex.configuration API, with
 * Location read as an attribute.
 */
@Deprecated
public abstract class LegacyConfigurationBaseService extends BaseService implements Configurable {

    private static final Logger LOG = LoggerFactory.getLogger(LegacyConfigurationBaseService.class);

    // The config file loaded for this controller
    private Configuration configuration = null;

    // --------------------------------------------------------------------

    protected LegacyConfigurationBaseService(boolean limited) throws ConfigurationException {
        // As in the superclass chain, getLogger, getConfigFileName and getManifestURL run here for
        // startup logging before this class's fields are initialised.
        super(limited);

        // Get config from XML
        loadConfiguration();
        // Uses the field that loadConfiguration assigned rather than its return value; both are
        // the same object.
        configure(configuration);
    }

    // --------------------------------------------------------------------

    // CONFIGURABLE METHODS
    public void configure(Configuration theConfiguration) throws ConfigurationException {
        // Must be stored before processLicensing, since locating the license file calls
        // getConfigurationLicenseFileName, which reads this field.
        this.configuration = theConfiguration;
        // A null manager forces getLicenseManager to build a fresh one for the newly located
        // license URL, and the trackers and expiry date are rebuilt by processLicensing.
        setLicenseManager(null);
        setLicenseFileTracker(null);
        setLicenseTimeTracker(null);
        setExpiryDate(null);
        processLicensing();
    }

    protected Configuration loadConfiguration() throws ConfigurationException {
        // Get config from XML
        XMLConfigurationReader reader = new XMLConfigurationReader();
        // Read the config file, validated against the schema
        configuration = reader.readConfiguration(getConfigFileName(), getConfigSchemaName());
        return configuration;
    }

    protected Configuration getServiceConfiguration() {
        return configuration;
    }

    /**
     * Changes only the field; the license lookup sees the new value at the next configure call.
     */
    protected void setServiceConfiguration(Configuration theConfiguration) {
        this.configuration = theConfiguration;
    }

    @Override
    protected Optional<String> getConfigurationLicenseFileName() {
        try {
            Configuration licenseConfig;
            if (this.configuration != null && (licenseConfig = this.configuration.getChild(CONFIG_LICENSE)) != null) {
                if (licenseConfig.hasAttribute("Location")) {
                    // ofNullable turns a null attribute into an empty result, so BaseService then
                    // uses the default cd_licenses.xml, exactly as for a missing attribute or a
                    // caught ConfigurationException.
                    return Optional.ofNullable(licenseConfig.getAttribute("Location"));
                }
            }
        } catch (ConfigurationException e) {
            LOG.warn("Could not load license configuration from license file", e);
        }
        return Optional.empty();
    }

    /**
     * Transform the configuration file <i>(resource on the classpath)</i> with the given XSLT style sheet
     * <i>(also a classpath resource)</i>.
     * 
     * @param xsltFileName the classpath name of the style sheet
     * @return the transformed configuration
     * @throws ConfigurationException when the configuration file can't be found, parsed or transformed
     */
    protected String transformConfiguration(String xsltFileName) throws ConfigurationException {
        // The configuration file name is resolved as a classpath resource through the class loader
        // of the runtime class, not as a file path.
        final String xmlInputFile = getConfigFileName();
        getLogger().debug("Running Configuration XSLT: {}", xsltFileName);
        // Try-with-resources closes both streams, and a null resource is skipped at close, so the
        // missing-file check below can throw without a second error.
        try (
                InputStream xmlInputStream = this.getClass().getClassLoader().getResourceAsStream(xmlInputFile);
                InputStream xsltInputStream = this.getClass().getClassLoader().getResourceAsStream(xsltFileName);) {
            if (xmlInputStream == null) {
                throw new ConfigurationException("Can't find configuration file: [ " + xmlInputFile + " ]");
            }

            // Turning off external general and parameter entities, XInclude and entity reference
            // expansion means the parse reads only the configuration file's own content.
            final DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // Don't resolve external entities in the configuration file
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setXIncludeAware(false);
            builderFactory.setExpandEntityReferences(false);
            final DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            final Document deployerDocument = documentBuilder.parse(xmlInputStream);
            final Source xsltSource = new StreamSource(xsltInputStream);

            final TransformerFactory transformerFactory = TransformerFactory.newInstance();
            final Transformer deployerTransformer = transformerFactory.newTransformer(xsltSource);
            final StringWriter outputWriter = new StringWriter();

            // The transform writes the whole result into the in-memory StringWriter; the caller
            // receives text and must parse it itself if it needs a Configuration.
            deployerTransformer.transform(new DOMSource(deployerDocument), new StreamResult(outputWriter));
            getLogger().info("Configuration: {} xslt has run", xmlInputFile);

            return outputWriter.toString();
        } catch (ParserConfigurationException e) {
            // Each checked failure is rethrown as ConfigurationException with its cause kept, so
            // callers handle a single exception type.
            throw new ConfigurationException("Unable to load XML parser for configuration loading", e);
        } catch (SAXException e) {
            throw new ConfigurationException("Unable to parse input stream given to XML parser", e);
        } catch (IOException e) {
            throw new ConfigurationException("Unable to load XML input into xml parser", e);
        } catch (TransformerConfigurationException e) {
            // TransformerConfigurationException extends TransformerException, so this narrower
            // clause has to precede the general one. A style sheet that cannot be compiled lands
            // here, while errors during the transform itself land below.
            throw new ConfigurationException("Unable to load an XSLT transformer", e);
        } catch (TransformerException e) {
            throw new ConfigurationException("Unable to transform Deployer configuration file", e);
        }
    }
}
