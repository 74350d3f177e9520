package com.telmerex.licensing;

import com.vs.ezlicrun.EzLicExceptionBase;
import com.vs.ezlicrun.EzLicExceptionInvalidHostUserNet;
import com.vs.ezlicrun.EzLicExceptionMalformedKey;
import com.vs.ezlicrun.EzLicenseInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * LicenseReader implementation which can read EZL licenses.
 */
public class EZLicenseReader implements LicenseReader {

    /**
     * System property name for the license lock directory.
     */
    private static final String LICENSELOCK_DIRECTORY = "telmerex.licenselock.dir";

    /**
     * License key version from which a product entry in the options is no longer required.
     */
    private static final int MAX_LICENSE_VERSION = 20;

    /**
     * The product version.
     */
    private static final String PRODUCT_VERSION = "5.3";

    /**
     * Constant pointing to the "key" element in a license file.
     */
    private static final String LICENSE_KEY_TAG = "key";

    /**
     * Separator between the features in the license options.
     */
    private static final String FEATURE_SEPARATOR = ";";

    /**
     * Separator between the key and the value of a feature in the license options.
     */
    private static final String KEY_VALUE_SEPARATOR = "=";

    /**
     * Logger for this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(LicenseReader.class);

    /**
     * Constructs a list of Products from an EZL license file. To create a SystemValidator object from the
     * Product objects returned by this method, use the SystemValidator
     * constructor.
     * @param theLicenseURL The file which contains the EZL License. Must be of format XML.
     * @param isLimited Whether to check that the license file is there
     * @return The {@link java.util.Map} with the list of Product objects. Key = name, Value = product object.
     * @throws com.telmerex.licensing.LicenseNotFoundException Thrown if the file does not exist
     * @throws com.telmerex.licensing.InvalidLicenseException Thrown if the file does not contain a valid EZL license.
     */
    public Map loadLicense(URL theLicenseURL, boolean isLimited) throws LicenseNotFoundException, InvalidLicenseException {
        String fileName = theLicenseURL != null ? theLicenseURL.toString() : ""; // No NPE here

        boolean licenseURLExists = theLicenseURL != null && doesLicenseURLExist(theLicenseURL);

        try {

            Map licensedProducts = new HashMap<String, Product>(5);

            if (!isLimited && !licenseURLExists) {
                LOG.error("Could not find the license file " + fileName + ", if you have a valid license file, "
                        + "place this in the classpath, if you don't please contact "
                        + Company.SUPPORT_CONTACT);

                throw new LicenseNotFoundException("Could not find the license file " + fileName);
            } else if (isLimited && !licenseURLExists) {
                LOG.info("In limited mode, skipping license file");
                return licensedProducts;
            } else {
                LOG.info("Validating license in license file " + fileName);
            }

            // Step 1: load XML file
            DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities from the license file
            docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
            Document licenseDoc = docBuilder.parse(theLicenseURL.toString());

            // Loops through all of our valid "key" elements in the license file, this
            // gives us our list of all of the products which we can install
            NodeList nodes = licenseDoc.getElementsByTagName(LICENSE_KEY_TAG);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String productName = "";
                if (node.hasChildNodes() && node.getNodeType() == Node.ELEMENT_NODE) {

                    if (node.hasAttributes()) {
                        Node productNode = node.getAttributes().getNamedItem("product");
                        if (productNode != null) {
                            productName = productNode.getNodeValue();
                        }
                    }

                    if (!"".equals(productName)) {
                        String licenseKey = node.getFirstChild().getNodeValue();

                        // Creates each of our defined products and places these as a set in the product map.
                        Product product = generateProduct(productName, licenseKey);
                        if (product != null) {
                            licensedProducts.put(productName, product);
                        }
                    }
                }
            }

            return licensedProducts;

        } catch (ParserConfigurationException pce) {
            LOG.error("Parser configuration error reading the license file" + fileName, pce);
            throw new InvalidLicenseException("Parser configuration error reading the license file" + fileName, pce);
        } catch (SAXException saxe) {
            LOG.error("Parsing error reading the license file " + fileName, saxe);
            throw new InvalidLicenseException("Parsing error reading the license file " + fileName, saxe);
        } catch (IOException ioe) {
            LOG.error("IO error reading the license file " + fileName, ioe);
            throw new InvalidLicenseException("IO error reading the license file " + fileName, ioe);
        }

    }

    /**
     * Tests whether a URL points to an existing resource
     * @param theLicenseURL The URL to test
     * @return <code>true</code> if the URL points to an existing resource, <code>false</code> otherwise.
     */
    private boolean doesLicenseURLExist(URL theLicenseURL) {
        boolean licenseURLExists;
        try {
            URLConnection connection = theLicenseURL.openConnection();
            connection.connect();
            InputStream is = connection.getInputStream();
            is.close();
            licenseURLExists = true;
        } catch (IOException ie) {
            licenseURLExists = false;
        }
        return licenseURLExists;
    }

    /**
     * Generates an object representation off all of the defined options for a customer license
     * See EzLicenseInfo.getOptions in the EZL library
     * @param productName The name of the product to generate
     * @param licenseKey The License key to read
     * @return A valid {@code Product} object based on the license key, or null if this machine is not
     * licensed for a node locked key
     * @throws InvalidLicenseException Thrown when the license key cannot generate a valid product
     */
    private static Product generateProduct(String productName, String licenseKey) throws InvalidLicenseException {

        LOG.debug("Found license entry for " + productName + ", trying to validate this license key");

        // Get the host name
        String systemHostName = "";
        SystemInfo systemInfo = LicenseManager.getCurrentSystemInfo();
        if (systemInfo != null) {
            systemHostName = systemInfo.getHostName();
        }

        // Validate the license key with EZL, to see if we are allowed to have a license for this
        // machine
        EzLicenseInfo licenseInfo = new EzLicenseInfo();
        boolean isNodeLocked = false;
        try {
            checkLicenseKey(licenseInfo, licenseKey, "");
        } catch (EzLicExceptionMalformedKey ezle) {
            String logString = "This license key is not valid for the Product " + productName + ". "
                    + "Please contact " + Company.SUPPORT_CONTACT;
            LOG.error(logString, ezle);
            throw new InvalidLicenseException(logString, ezle);
        } catch (EzLicExceptionInvalidHostUserNet ezle) {
            isNodeLocked = true;
        } catch (EzLicExceptionBase ezle) {
            String logString = "The license key for the Product " + productName + " could not be validated. "
                    + "Please contact " + Company.SUPPORT_CONTACT;
            LOG.error(logString, ezle);
            throw new InvalidLicenseException(logString, ezle);
        }

        if (isNodeLocked) {
            licenseInfo = checkNodeLockedLicenseKey(licenseInfo, licenseKey,
                    systemHostName, productName);
            if (licenseInfo == null) {
                return null;
            }
        }

        // Found a valid key for this host, generate limitations from the product options (EZL)
        Map productLimitations = getProductLimitations(licenseInfo);

        // Look up the feature list for the product (can be empty)
        Map features = getFeaturesFromOptions(licenseInfo);

        int licenseVersion = licenseInfo.getKeyVersion();
        if (licenseVersion < MAX_LICENSE_VERSION && !features.containsKey(productName)) {
            LOG.error("No license found for the product " + productName);
            throw new InvalidLicenseException("You do not have a license for the product " + productName + "!");
        }

        return new Product(productName, PRODUCT_VERSION, licenseKey, features, productLimitations);

    }

    /**
     * Generates a set of {@code CompareLimitation} objects appropriate to this machine based on the
     * {@code EzLicenseInfo} which should already be validated against the system.
     * @param licenseInfo A populated EZL license info object, must have successfully passed
     * validation against the system
     * @return A {@link java.util.Map} of {@link Limitation}s keyed by name, these <b>must</b> pass the system
     * check for the product to be used
     */
    private static Map getProductLimitations(EzLicenseInfo licenseInfo) {

        Map limitations = new HashMap<String, CompareLimitation>(5);
        CompareLimitation lockedNodeLimit;

        // Add the licensed node name if the license is enforced (attachment) to a node
        if (licenseInfo.getEnforce()) {
            String lockedNodeName = licenseInfo.getUserHostNetName();
            lockedNodeLimit = new CompareLimitation(LicenseConstants.ALLOWED_HOST_IDENTIFIER,
                    "The host which this license is valid for",
                    lockedNodeName,
                    CompareLimitation.EQUAL_TO);

            limitations.put(LicenseConstants.ALLOWED_HOST_IDENTIFIER, lockedNodeLimit);
        }

        // License type 2 carries the maximum CPU count as its usage value
        if (licenseInfo.getLicenseTypeCode() == 2) {
            long maxCPUCount = licenseInfo.getUsageValue();
            lockedNodeLimit = new CompareLimitation(LicenseConstants.MAX_CPU_IDENTIFIER,
                    "The maximum number of CPUs allowed",
                    maxCPUCount,
                    CompareLimitation.LESS_THAN_OR_EQUAL);

            limitations.put(LicenseConstants.MAX_CPU_IDENTIFIER, lockedNodeLimit);
        }

        // Look for an expiration date.
        Date expiryDate = licenseInfo.getExpirationDate();
        if (expiryDate != null) {
            lockedNodeLimit = new CompareLimitation(LicenseConstants.EXPIRY_DATE_IDENTIFIER,
                    "The Expiry Date", expiryDate, CompareLimitation.LESS_THAN);
            limitations.put(LicenseConstants.EXPIRY_DATE_IDENTIFIER, lockedNodeLimit);
            logExpirationWarning(expiryDate);

        }
        return limitations;
    }

    private static void logExpirationWarning(Date expirationDate) {
        Calendar calendar = GregorianCalendar.getInstance();

        if (expirationDate.after(calendar.getTime())) { // If the license is not expired yet,
            // jump one month forward
            calendar.add(Calendar.MONTH, 1);

            Date nextMonth = calendar.getTime();
            if (expirationDate.before(nextMonth)) { // The date on which the license will be expired is in the first month of the expiration check period,
                // so a warning should be given
                EZLicenseReader.LOG.warn("License will expire within 1 month.");
            }

        }
    }

    /**
     * Validates a node locked license key against a set of host names and variations of that host name
     * @param licenseInfo The license information
     * @param licenseKey The license key
     * @param hostName The host name to look up to validate the key
     * @param productName The product name for the license, used for logging errors
     * @return The validated license information, or null if none of the host names validated
     */
    private static EzLicenseInfo checkNodeLockedLicenseKey(EzLicenseInfo licenseInfo,
                                                           String licenseKey, String hostName, String productName) {

        // try the plain host name for this machine
        licenseInfo = validateLicenseKey(licenseInfo, licenseKey, hostName, hostName, productName);
        if (licenseInfo != null) {
            return licenseInfo;
        }

        // try the uppercase name for this machine
        licenseInfo = validateLicenseKey(licenseInfo, licenseKey, hostName, hostName.toUpperCase(), productName);
        if (licenseInfo != null) {
            return licenseInfo;
        }

        // Try with the wildcard license
        licenseInfo = validateLicenseKey(licenseInfo, licenseKey, hostName, LicenseConstants.HOST_WILDCARD, productName);
        if (licenseInfo != null) {
            return licenseInfo;
        }

        // None of the host names matched
        LOG.warn("The machine with name " + hostName + " is not licensed to use product " + productName + ". "
                + "If you think you have a license to use this product on this machine, "
                + "please contact " + Company.SUPPORT_CONTACT);

        return null;

    }

    /**
     * Validates an EZL license key against a host name.
     * @param licenseInfo The license info object already constructed for the key
     * @param licenseKey The license key to test
     * @param hostName The host name of this machine, used for logging
     * @param hostNameToValidate The host to validate
     * @param productName The product name for the key
     * @return The validated EZL information, or null if the license information was not valid for
     * this host name
     */
    private static EzLicenseInfo validateLicenseKey(EzLicenseInfo licenseInfo, String licenseKey,
                                                    String hostName, String hostNameToValidate, String productName) {
        try {
            licenseInfo = new EzLicenseInfo();
            checkLicenseKey(licenseInfo, licenseKey, hostNameToValidate);
        } catch (EzLicExceptionInvalidHostUserNet ezle2) {
            return null;
        } catch (EzLicExceptionBase ezle2) {
            LOG.warn("The machine with name " + hostName + " is not licensed to use product " + productName + ". "
                    + "If you think you have a license to use this product on this machine, "
                    + "please contact " + Company.SUPPORT_CONTACT);
            LOG.warn("Validating the license key generated an exception. ", ezle2);
            return null;
        }

        return licenseInfo;
    }

    /**
     * Checks a license key and throws the appropriate error if found.
     * @param licenseInfo The object we will validate
     * @param theLicenseKey The license key to test
     * @param systemHostname The hostname to test with
     * @throws EzLicExceptionBase The exception which represents what was wrong with the key
     */
    private static void checkLicenseKey(EzLicenseInfo licenseInfo, String theLicenseKey, String systemHostname)
            throws EzLicExceptionBase {

        String lockFileLocation = System.getProperty(LICENSELOCK_DIRECTORY);
        if (lockFileLocation == null) {
            LOG.debug("There was no licenseLock Location specified, using user.home var: " + System.getProperty("user.home"));
            licenseInfo.checkLicenseKey(theLicenseKey, null, null, 0, 0L, 0L, 0, 0L, systemHostname, 0L, null, null, System.getProperty("user.home"), false);
        } else {
            LOG.debug("A license lock location was specified: " + lockFileLocation);
            licenseInfo.checkLicenseKey(theLicenseKey, null, null, 0, 0L, 0L, 0, 0L, systemHostname, 0L, null, null, lockFileLocation, false);
        }

    }

    /**
     * Parses a {@link Map} of {@link Feature}s from the raw options field for the license
     * @param licenseInfo a license key
     * @return A {@link java.util.Map} of {@link Feature}s keyed by name, empty if there are no options
     */
    private static Map getFeaturesFromOptions(EzLicenseInfo licenseInfo) {

        /*
         * The Options is a String of format:
         * tag = value; tag = value
         *
         * where ; is the FEATURE_SEPARATOR, and = is the KEY_VALUE_SEPARATOR
         * A tag without an = is skipped. The key "ProductName" is special cased: its value
         * becomes the name of a feature with the value "true".
         */
        String options = licenseInfo.getOptions();

        if (options != null) {
            LOG.debug("Found options " + options);
            // Separate each of the options, iterate through them
            StringTokenizer optionTokens = new StringTokenizer(options, FEATURE_SEPARATOR);

            // The features found in the options
            Map<String, Feature> features = new HashMap<String, Feature>();

            while (optionTokens.hasMoreTokens()) {
                String keyValuePair = optionTokens.nextToken();

                // Each option can contain a key value token which separates an attribute from product feature
                int tokenPos = keyValuePair.indexOf(KEY_VALUE_SEPARATOR);

                if (tokenPos > -1) {
                    String key = keyValuePair.substring(0, tokenPos);
                    String value = keyValuePair.substring(tokenPos + 1);
                    LOG.debug("Found Key " + key + ", Value " + value);
                    if ("ProductName".equalsIgnoreCase(key)) {
                        // For the product name, we put the name of the feature in the value
                        Feature feature = new Feature(value, "true", new HashMap(0));
                        features.put(value, feature);
                    } else {
                        Feature feature = new Feature(key, value, new HashMap(0));
                        features.put(key, feature);
                    }
                }
            }

            return features;
        } else {
            LOG.debug("No options found for this product");
            return Collections.emptyMap();
        }

    }

}
