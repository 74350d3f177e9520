package com.telmerex.licensing;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides an interface for controlling the application's license. The implementation is wrapped inside
 * this class to allow the implementation of this class to be changed with minimal impact on all
 * systems.
 * Constructed with a File object which represents the license.
 * Alternative constructor also allows you to specify a URL rather than a file. Both allow
 * a 'limited' or crippled version of the application where functionality is disabled when no license
 * exists.
 */
public class LicenseManager {

    /**
     * Logger for this class.
     */
    private static final Logger LOG = LoggerFactory.getLogger(LicenseConstants.class);


    /**
     * Cache variable, we only want to generate the hostname once.
     */
    private static SystemInfo currentSystemInfo = null;

    private static final int SIX = 6;

    /**
     * The collection of Product objects representing the licensed features of this application.
     */
    private Map licensedProducts = new HashMap<String, Product>(SIX);

    private String productName;

    /**
     * Constructs the Class using the File object representing the valid License File.
     * @param theFile The location and filename of the valid license file
     * @param isLimited If the license file is not valid, should the license parse continue in
     * limited/crippled mode
     * @param pName The product name requesting the license manager
     */
    public LicenseManager(File theFile, boolean isLimited, String pName) {

        this(getLicenseFileURL(theFile), isLimited, pName);
    }

    /**
     * Constructs the Class using a URL pointing to the valid license file/location.
     * @param licenseURL The URL of the valid license file.
     * @param isLimited If the license file is not valid, should the license parse continue in
     * limited/crippled mode
     * @param pName The product name requesting the license manager
     */
    public LicenseManager(URL licenseURL, boolean isLimited, String pName) {

        generateSystemInfo();

        productName = pName;

        // iterate through the list of Products produced by the LicenseReader implementation
        licensedProducts = new EZLicenseReader().loadLicense(licenseURL, isLimited);

        // Validate these licensed products against the system
        validateProductsAgainstSystem();

    }

    private static URL getLicenseFileURL(File theFile) {
        URL result = null;

        if (theFile == null) {
            return null;
        }

        try {
            result = theFile.toURL();
        } catch (MalformedURLException e) {
            if (LOG != null) {
                LOG.error("Could not construct URL for " + theFile.getAbsolutePath());
            }
        }

        return result;
    }

    /**
     * Returns true if the application is enabled, meaning that we have a valid license to that
     * product name which does not violate the limitations of the product or the node which it
     * is running on.
     * @param theProductName The Product to compare.
     * @param isLimited Determines if the system is in crippled mode due to the lack of a valid license
     * file.
     * @return True if the product is enabled.
     */
    public boolean isEnabled(String theProductName, boolean isLimited) {

        boolean isEnabled = false;
        if (licensedProducts.containsKey(theProductName)) {
            isEnabled = true;
        } else if (!isLimited) {
            String message = "You do not have a license for " + theProductName
                    + ". Please contact " + Company.SUPPORT_CONTACT;
            LOG.error(message);
            throw new LicenseViolationException(message);
        }
        return isEnabled;

    }

    /**
     * Returns true if the named feature is enabled in the given product, otherwise throws exception.
     * @param theProductName The Product to compare.
     * @param theFeatureName The Feature to test.
     * @param isLimited Determines if the system is in crippled mode due to the lack of a valid license
     * file.
     * @return True if the feature is enabled.
     */
    public boolean isEnabled(String theProductName, String theFeatureName, boolean isLimited) {
        Feature theFeature = getFeature(theProductName, theFeatureName, isLimited);
        return theFeature.getBooleanValue(false);
    }

    /**
     * Returns a <code>Feature</code> object representing the named feature if it is enabled in the
     * given product, otherwise throws exception.
     * @param theProductName The Product to compare.
     * @param theFeatureName The Feature to look up.
     * @param isLimited Determines if the system is in crippled mode due to the lack of a valid license
     * file.
     * @return The <code>Feature</code> object representing the given feature.
     */
    public Feature getFeature(String theProductName, String theFeatureName, boolean isLimited) {
        Product theProduct = null;
        Feature theFeature = null;
        isEnabled(theProductName, false);
        theProduct = (Product) licensedProducts.get(theProductName);
        if (theProduct != null) {
            theFeature = theProduct.getFeature(theFeatureName);
        }
        if (theFeature == null) {
            LOG.error("No license available for " + theProductName + ", feature " + theFeatureName + ".");
            throw new LicenseViolationException("No license available for " + theProductName + ", feature "
                    + theFeatureName + ".");
        }
        return theFeature;
    }

    /**
     * Returns the expiry date of the specified product.
     * @param theProductName The name of the product.
     * @return the expiry date of the licence if relevant (e.g. for demo licences), <code>null</code>
     * otherwise
     */
    public Date getProductExpiryDate(String theProductName) {
        if (licensedProducts.containsKey(theProductName)) {
            Product product = (Product) licensedProducts.get(theProductName);
            Limitation expiryLimit = product.getLimitation(LicenseConstants.EXPIRY_DATE_IDENTIFIER);
            if (expiryLimit != null) {
                return (Date) expiryLimit.getLimitationValue();
            } else {
                return null;
            }
        }
        LOG.error("No license found for product " + theProductName);
        throw new LicenseViolationException("No license found for product " + theProductName);
    }

    /**
     * Validate the licensed products against this  system.
     */
    private void validateProductsAgainstSystem() {
        generateSystemInfo();
        SystemValidator validator = new SystemValidator(licensedProducts, currentSystemInfo,
                productName);
        try {
            validator.validateProducts();
        } catch (LicenseViolationException la) {
            LOG.error("License is not valid for this system!", la);
            throw new LicenseViolationException("License is not valid for this system!", la);
        }
    }

    /**
     * Loads the system info object, if not already loaded.
     */
    private static synchronized void generateSystemInfo() {

        if (currentSystemInfo == null) {
            SystemInfoBuilder sysInfoBuilder = SystemInfoBuilderFactory.getSystemInfoBuilder();
            currentSystemInfo = sysInfoBuilder.getSystemInfo();
        }

    }

    /**
     * Allows ad-hoc access to the current machine attributes as the application sees it.
     * Generally we control access by a license type object, however in certain circumstances
     * we must break this and get away with non-licensing related behaviour
     * @return The current {@link SystemInfo} object for this {@code LicenseManager}
     */
    public static SystemInfo getCurrentSystemInfo() {
        generateSystemInfo();
        return currentSystemInfo;
    }

}
