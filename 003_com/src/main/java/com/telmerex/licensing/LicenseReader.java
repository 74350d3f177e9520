package com.telmerex.licensing;

import java.net.URL;
import java.util.Map;

/**
 * Reads the licensed products from a licence file.
 */
public interface LicenseReader {

    /**
     * @return the licensed {@link Product}s keyed by product name
     */
    Map loadLicense(URL theLicenseURL, boolean isLimited) throws LicenseNotFoundException, InvalidLicenseException;
}
