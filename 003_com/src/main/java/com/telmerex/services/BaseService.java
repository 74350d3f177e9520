package com.telmerex.services;

import com.telmerex.licensing.LicenseManager;
import com.telmerex.licensing.events.LicenseEventHandler;
import com.telmerex.licensing.events.LicenseFileEvent;
import com.telmerex.licensing.events.LicenseFileTracker;
import com.telmerex.licensing.events.LicenseTimeEvent;
import com.telmerex.licensing.events.LicenseTimeTracker;
import com.telmerex.licensing.events.LicenseTracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * Loads the product license and watches both the license file and its expiry date. The service is
 * flushed through flushInstance when either one is lost.
 */
public abstract class BaseService implements LicenseEventHandler {

    // Cache the license manager
    private LicenseManager licenseManager = null;

    // Stores the URL of the license file that we are currently using
    private URL licenseURL;

    // --------------------------------------------------------------------
    
    protected static final String VERSION_RELEASE = "TCD-release-version";

    protected static final String VERSION_RELEASE_BUILD = "TCD-build-version";

    protected static final String CONFIG_LICENSE = "License";
    protected static final String DEFAULT_LICENSE_FILE = "cd_licenses.xml";

    // The two license trackers: one for the license file, one for the expiry time
    private LicenseFileTracker licenseFileTracker = null;
    private LicenseTracker licenseTimeTracker = null;

    // Expiry date of the product license
    private Date expiryDate = null;

    // Are we running in limited mode?
    private boolean limited = false;

    /**
     * Seconds between license file checks; this becomes 30,000 ms when the file tracker is
     * created.
     */
    private static final int HALF_MINUTE = 30;

    protected Date getExpiryDate() {
        return expiryDate;
    }

    protected void setExpiryDate(Date date) {
        this.expiryDate = date;
    }

    protected LicenseTracker getLicenseTimeTracker() {
        return licenseTimeTracker;
    }

    protected void setLicenseTimeTracker(LicenseTracker tracker) {
        this.licenseTimeTracker = tracker;
    }

    protected LicenseFileTracker getLicenseFileTracker() {
        return licenseFileTracker;
    }

    protected void setLicenseFileTracker(LicenseFileTracker tracker) {
        this.licenseFileTracker = tracker;
    }

    protected void setLicenseManager(LicenseManager lm) {
        this.licenseManager = lm;
    }

    // --------------------------------------------------------------------

    protected BaseService(boolean limited) {
        // logInfo runs from this constructor before any subclass fields are set. So getLogger,
        // getProductName, getManifestURL and getConfigFileName must not rely on subclass instance
        // state.
        this.limited = limited;
        logInfo();
    }


    // --------------------------------------------------------------------

    /**
     * Process the license statement.  Is this license enabled, and does it expire at some
     * point.  Setup the license trackers to make sure that we get updates about any changes
     * to the license status.
     */
    protected void processLicensing() {
        // First locate the license file
        locateAndLoadLicenseFile();

        // Make sure the license manager is loaded
        getLicenseManager();

        // Is this product enabled?
        getLogger().info("");
        getLogger().info("********************************************************************************");
        getLogger().info("Checking if product " + getProductName() + " is enabled....");

        boolean enabled = isProductEnabled();

        if (enabled) {
            getLogger().info(getProductName() + " is enabled ");
        } else if (limited) {
            getLogger().info(getProductName() + " is running in limited mode");
        }
        getLogger().info("********************************************************************************");
        getLogger().info("");

        // If the license is disabled and we are in limited mode, then
        // don't set up the trackers.
        if (limited && !enabled) {
            // Returning here leaves both trackers null, so a limited, unlicensed service gets no
            // file or expiry events.
            return;
        }

        // Grab a reference to the file; the URL path is decoded, for example "%20" becomes a space
        File file = new File(URLDecoder.decode(licenseURL.getFile()));

        // A license found inside a jar has a URL path that is not an existing file, so it is not
        // watched for changes.
        if (file.exists()) {
            licenseFileTracker = LicenseFileTracker.createInstance(file, this, TimeUnit.SECONDS.toMillis(HALF_MINUTE));
        }

        // With no expiry date there is no time tracker; otherwise expiry is checked once a day
        // (86,400,000 ms).
        expiryDate = licenseManager.getProductExpiryDate(getLicenseProductName());
        if (expiryDate != null) {
            licenseTimeTracker = LicenseTimeTracker.createInstance(expiryDate, this, TimeUnit.DAYS.toMillis(1));
        }
    }

    // --------------------------------------------------------------------

    /**
     * Check that the license manager exists and load it if it doesn't
     *
     * @return the license manager.
     */
    private LicenseManager getLicenseManager() {
        if (licenseManager == null) {
            // Only built when null, so a reload must clear the field first, as updateLicenseFile
            // and configure do.
            licenseManager = new LicenseManager(licenseURL, limited, getLicenseProductName());
        }

        return licenseManager;
    }

    /**
     * Is this product enabled
     *
     * @return boolean
     */
    public boolean isProductEnabled() {
        // Returns false, not an exception, when no license manager has been built yet.
        if (licenseManager != null && licenseManager.isEnabled(getLicenseProductName(), limited)) {
            return true;
        }
        return false;
    }

    // --------------------------------------------------------------------

    /**
     * Locate the license file somewhere in the application space
     */
    private void locateAndLoadLicenseFile() {
        String fileName = DEFAULT_LICENSE_FILE;
        // Lookup order is this class's loader, then the system loader, then the name as a file
        // path relative to the working directory.
        Optional<String> licFileNameCandidate = getConfigurationLicenseFileName();

        // A Location from the configuration overrides the default cd_licenses.xml.
        fileName = licFileNameCandidate.isPresent() ? licFileNameCandidate.get() : fileName;

        // First try the classloader
        licenseURL = getClass().getClassLoader().getResource(fileName);
        // Try the system classloader
        if (licenseURL == null)
        {
        	licenseURL = ClassLoader.getSystemResource(fileName);
        }
        // If we still can't find it, try the normal File load
        if (licenseURL == null) {
            // Grab a reference to the file
            File file = new File(fileName);

            // The file is referenced even if it does not exist
            if (!file.exists()) {
                getLogger().warn(
                    "Attempt to use license file " + fileName
                        + " failed, file does not exist. A LicenseException will be thrown.");
            }
            // A missing file still gets a URL, so licenseURL stays null only if the URL conversion
            // fails.
            licenseURL = getURL(file);
        }
    }

    protected abstract Optional<String> getConfigurationLicenseFileName();

    // --------------------------------------------------------------------

    /**
     * Log basic startup information
     */
    protected void logInfo() {
        // Cache the System properties
        Properties properties = System.getProperties();

        getLogger().info("********************************************************************************");
        getLogger().info("");
        getLogger().info(getVersion());
        getLogger().info("");
        getLogger().info("********************************************************************************");
        getLogger().info("");
        getLogger().info("System properties:");
        for (Map.Entry<Object, Object> e : properties.entrySet()) {
            getLogger().info(e.getKey() + " = " + e.getValue());
        }

        getLogger().info(""); // Put an extra line so that we can see it...

        // Logs null when the configuration file is not a resource of this class's loader.
        getLogger().info("Using configuration: {}", getClass().getClassLoader().getResource(getConfigFileName()));
        getLogger().info("********************************************************************************");
        getLogger().info("");
    }

    /**
     * Return the version and build
     *
     * @return String
     */
    public String getVersion() {
        // The result looks like "<product> <version> (<build>)". Without a release key only the
        // product name is returned, and a missing build key prints as "(null)".
        StringBuilder version = new StringBuilder(getProductName());

        Properties manifest;
        String manifestVersion;
        String manifestBuild;

        URL url = getManifestURL();

        if (url == null) {
            getLogger().error("Could not read version information from null manifest");
        } else {
            try (InputStream in = url.openStream()) {
                manifest = new Properties();
                // Properties.load also accepts "Key: value" lines, so manifest entries parse as
                // keys and values.
                manifest.load(in);
                manifestVersion = (String) manifest.get(VERSION_RELEASE);
                manifestBuild = (String) manifest.get(VERSION_RELEASE_BUILD);
                if (manifestVersion != null) {
                    version.append(" ");
                    version.append(manifestVersion);
                    version.append(" (");
                    version.append(manifestBuild);
                    version.append(")");
                }
            } catch (IOException e) {
                getLogger().error("Could not read version information from manifest " + url);
            }
        }
        return version.toString();
    }

    // --------------------------------------------------------------------

    // UTILITY FUNCTIONS

    private URL getURL(File file) {
        // Returns null for a null file or when no URL can be formed; the error is only logged.
        URL url = null;
        if (file != null) {
            try {
                url = file.toURI().toURL();
            } catch (MalformedURLException e) {
                getLogger().error("Could not set location of license file as URL: " + file.getAbsolutePath(), e);
            }
        }
        return url;
    }


    @Override
    public void updateLicenseTime(LicenseTimeEvent licenseTimeEvent) {
        // Expiry is checked every day; when the license has expired
        // we need to remove the listener.
        if (licenseTimeEvent.isLicenseExpired()) {
            // After expiry the service is flushed and stops listening, so no further daily events
            // reach it.
            flushInstance();

            // Remove the listener ourselves
            licenseTimeTracker.removeListener(this);
        } else {
            getLogger().info(licenseTimeEvent.getLicenseExpireString());
        }
    }

    @Override
    public void updateLicenseFile(LicenseFileEvent licenseFileEvent) {
        // A changed or new file rebuilds the license manager from that file. Clearing the field
        // first is what makes getLicenseManager build a new one.
        if (licenseFileEvent.isChanged() || licenseFileEvent.isCreated()) {
            // Notify the licensemanager
            File file = licenseFileEvent.getNewLicenseFile();
            // Reset the global licence URL
            licenseURL = getURL(file);
            getLogger().info("Reloading licensemanager for file " + licenseURL);
            // Reset the instance
            this.licenseManager = null;
            // Reload the licensemanager
            getLicenseManager();
            // Now check the status of the product; a licence that no longer enables it flushes the service
            if (!isProductEnabled()) {
                getLogger().error("License is not valid for product " + getProductName() + "! Flushing Controller...");
                flushInstance();
            }
        } else if (licenseFileEvent.isRemoved()) {
            // A removed file flushes the service and detaches it from the file tracker.
            getLogger().error("License file has been removed! Flushing Controller...");
            flushInstance();
            licenseFileTracker.removeListener(this);
        }
    }

    // --------------------------------------------------------------------

    protected abstract Logger getLogger();

    protected abstract String getConfigFileName();

    protected abstract String getConfigSchemaName();

    protected abstract void flushInstance();

    public abstract String getLicenseProductName();

    public abstract String getProductName();
    
    public abstract URL getManifestURL();
}
