/*
 * Gives typed, static access to the personalisation configuration. Scalar getters build a path
 * under the merchandising-engine or personalisation root and read it through getProperty.
 * getProperty loads the file on first use and keeps the root in a static field for later calls. A
 * failed load is logged and turns into the caller's default, so those getters do not throw
 * ConfigurationException. Numbers and flags are parsed from the returned strings, with built-in
 * defaults for the timeouts. URL getters return null for absent or malformed values. The methods
 * returning nodes or lists (getConfiguration, getRegions, getRelTagsReplacements) pass
 * ConfigurationException on to the caller.
 */
package com.telmerex.smarttarget.utils;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.ConfigurationHelper;
import com.telmerex.configuration.XMLConfigurationReader;
import com.telmerex.util.TCMURI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the personalisation configuration file, smarttarget_conf.xml (from the working folder when it is
 * there, else from the class path), once. Values are found by paths such as
 * {@code /Configuration/SmartTarget/Analytics/@implementationClass}.
 */
public final class ConfigurationUtility {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigurationUtility.class);

    private static final String CONFIGURATION_FILE = "smarttarget_conf.xml";
    private static final String FREDHOPPER = "/Configuration/Fredhopper";
    /**
     * Ends in '/', so a name is appended directly: WEBSERVICE + "Campaigns" gives
     * /Configuration/Fredhopper/IndexServer/WebService/Campaigns.
     */
    private static final String WEBSERVICE = FREDHOPPER + "/IndexServer/WebService/";
    private static final String SMARTTARGET = "/Configuration/SmartTarget";
    private static final String TIMEOUTS = SMARTTARGET + "/Timeouts/@";

    /**
     * Null until getRoot first succeeds. If reading throws, the assignment never happens, so the
     * next call tries the file again.
     */
    private static Configuration configuration;

    private ConfigurationUtility() {
    }

    /**
     * The method is synchronized on the class, so concurrent first calls read the file once. A
     * second caller waits for the lock, then finds the field already set.
     */
    private static synchronized Configuration getRoot() throws ConfigurationException {
        if (configuration == null) {
            configuration = new XMLConfigurationReader().readConfiguration(CONFIGURATION_FILE, null);
        }
        return configuration;
    }

    /**
     * The attribute or element text at the path, or null when it is not configured.
     */
    public static String getProperty(String path) {
        return getProperty(path, null);
    }

    /**
     * Only ConfigurationException from loading is caught. It is logged at error level on every
     * call while the file stays unreadable, and the caller gets defaultValue back.
     */
    public static String getProperty(String path, String defaultValue) {
        try {
            return ConfigurationHelper.getStringValue(getRoot(), path, defaultValue);
        } catch (ConfigurationException e) {
            LOG.error("Unable to read the personalisation configuration", e);
            return defaultValue;
        }
    }

    public static Configuration getConfiguration(String path) throws ConfigurationException {
        return ConfigurationHelper.getConfiguration(getRoot(), path);
    }

    public static String getDefaultUniverse() {
        return getProperty(FREDHOPPER + "/DefaultUniverse");
    }

    public static String getDefaultLocale() {
        return getProperty(FREDHOPPER + "/DefaultLocale");
    }

    /**
     * Falls back to "2000" when the attribute is absent. A configured value that is not an integer
     * throws NumberFormatException out of this getter, because getProperty catches only
     * ConfigurationException. The same holds for the other timeout getters below.
     */
    public static int getQueryTimeout() {
        return Integer.parseInt(getProperty(TIMEOUTS + "Query", "2000"));
    }

    public static long getTriggerTimeout() {
        return Long.parseLong(getProperty(TIMEOUTS + "TriggerTypes", "5000"));
    }

    public static long getPromotionsTimeout() {
        return Long.parseLong(getProperty(TIMEOUTS + "Promotions", "5000"));
    }

    public static long getBatchOperationsTimeout() {
        return Long.parseLong(getProperty(TIMEOUTS + "BatchOperations", "60000"));
    }

    public static int getLocalizationTimeout() {
        return Integer.parseInt(getProperty(TIMEOUTS + "Localization", "5000"));
    }

    /**
     * Unlike the other web service URLs, this one sits under QueryServer rather than
     * IndexServer/WebService.
     */
    public static URL getFredhopperWebserviceQueryUrl() {
        return getUrl(FREDHOPPER + "/QueryServer/WebServiceUrl");
    }

    public static URL getFredhopperWebserviceTriggerUrl() {
        return getUrl(WEBSERVICE + "TriggerTypes");
    }

    public static URL getFredhopperWebservicePromotionsUrl() {
        return getUrl(WEBSERVICE + "Campaigns");
    }

    public static URL getFredhopperWebserviceLabelsUrl() {
        return getUrl(WEBSERVICE + "Labels");
    }

    public static URL getFredhopperWebserviceAttributesUrl() {
        return getUrl(WEBSERVICE + "Attributes");
    }

    public static URL getFredhopperWebserviceConfigurationsUrl() {
        return getUrl(WEBSERVICE + "Configurations");
    }

    public static URL getFredhopperWebserviceRunJobUrl() {
        return getUrl(WEBSERVICE + "RunJob");
    }

    /**
     * A format with %s for the language, the trigger type and the label key.
     */
    public static String getFredhopperWebserviceTriggerLocalizationUrl() {
        // Returned as a plain string, not through getUrl, because the value still holds %s
        // placeholders that must be filled in before it can be a URL.
        return getProperty(WEBSERVICE + "TriggerLabel");
    }

    /**
     * A format with %s for the locale.
     */
    public static String getFredhopperWebserviceTriggerLocalizationListUrl() {
        return getProperty(WEBSERVICE + "TriggerLabels");
    }

    public static String getIndexServerUsername() {
        // The default of "" gives callers empty credentials instead of null when authentication is
        // not configured.
        return getProperty(FREDHOPPER + "/IndexServer/Authentication/Username", "");
    }

    public static String getIndexServerPassword() {
        return getProperty(FREDHOPPER + "/IndexServer/Authentication/Password", "");
    }

    public static boolean getApproveEveryChange() {
        // Boolean.parseBoolean yields false for a missing value (null) and for anything other than
        // a case-insensitive "true". The same applies to every flag getter here.
        return Boolean.parseBoolean(getProperty(SMARTTARGET + "/Promotions/@approveEveryChange"));
    }

    public static boolean getAddSmartTargetDataToClaimStore() {
        return Boolean.parseBoolean(getProperty(SMARTTARGET + "/AmbientData/@addSmartTargetData"));
    }

    public static boolean getDefaultAllowDuplicates() {
        // Reads element text, not an attribute, unlike the neighbouring flags.
        return Boolean.parseBoolean(getProperty(SMARTTARGET + "/AllowDuplicates"));
    }

    public static boolean isHostedEnvironment() {
        return Boolean.parseBoolean(getProperty(FREDHOPPER + "/IndexServer/Deployment/@hosted"));
    }

    public static boolean addComponentPresentationContent() {
        return Boolean.parseBoolean(getProperty(SMARTTARGET + "/Deployer/@addComponentPresentationContent"));
    }

    /**
     * The short title configured for the publication, or null.
     */
    public static String getPublicationMapping(TCMURI publicationUri) {
        try {
            // Compares publicationUri.toString() exactly with each mapping's uri attribute, in
            // document order, and the first match wins.
            for (Configuration mapping : getConfiguration(SMARTTARGET + "/PublicationMappings").getChildren()) {
                if (publicationUri.toString().equals(mapping.getAttribute("uri"))) {
                    return mapping.getAttribute("shortTitle");
                }
            }
        } catch (ConfigurationException e) {
            // A ConfigurationException while reading the mappings is treated as "no mappings" and
            // logged only at debug level, so the method returns null.
            LOG.debug("No publication mappings configured", e);
        }
        return null;
    }

    public static List<String> getRegions() throws ConfigurationException {
        return getContents(SMARTTARGET + "/Regions");
    }

    /**
     * Unlike getRegions, a configuration failure here is logged and an empty list is returned
     * instead of throwing.
     */
    public static Iterable<String> getLocales() {
        try {
            return getContents(SMARTTARGET + "/Locales");
        } catch (ConfigurationException e) {
            LOG.error("No locales configured", e);
            return new ArrayList<String>();
        }
    }

    public static TimeZoneOffset getTimezoneOffset() {
        return TimeZoneOffset.parse(getProperty(SMARTTARGET + "/TimeZoneOffset"));
    }

    /**
     * The replacement of the placeholder pattern in REL markup, by lower-case tag name, with "default"
     * for the other tags.
     */
    public static Map<String, String> getRelTagsReplacements() throws ConfigurationException {
        Map<String, String> replacements = new HashMap<String, String>();
        for (Configuration tag : getConfiguration(SMARTTARGET + "/Tcdl/Placeholder/Replace/Rel").getChildren()) {
            // Keys are lower-cased, so an element named Region is stored under "region". Two
            // elements that differ only in case collide, and the later one in document order wins.
            replacements.put(tag.getName().toLowerCase(), tag.getContent());
        }
        return replacements;
    }

    private static List<String> getContents(String path) throws ConfigurationException {
        List<String> contents = new ArrayList<String>();
        for (Configuration child : getConfiguration(path).getChildren()) {
            // Child order is kept, so callers see the values in document order.
            contents.add(child.getContent());
        }
        return contents;
    }

    private static URL getUrl(String path) {
        String url = getProperty(path);
        // An absent value returns null without logging. A malformed one is logged and also returns
        // null, so every URL getter's caller must check for null.
        if (url == null) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            LOG.error(String.format("The configured URL '%s' at '%s' is not valid", url, path), e);
            return null;
        }
    }
}
