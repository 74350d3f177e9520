package com.telmerex.licensing;

public class LicenseConstants {

    /**
     * CPU COUNT limitation constant, for the EZL Limitation object.
     */
    public static final String MAX_CPU_IDENTIFIER = "MAX CPU COUNT";

    /**
     * HOSTNAME limitation constant, for the EZL Limitation object.
     */
    public static final String ALLOWED_HOST_IDENTIFIER = "ALLOWED HOSTNAME";

    /**
     * Expiration date limitation constant, for the EZL Limitation object.
     */
    public static final String EXPIRY_DATE_IDENTIFIER = "EXPIRY DATE";

    /**
     * Wildcard value for ALLOWED_HOST_IDENTIFIER.
     */
    public static final String HOST_WILDCARD = "*";

    /**
     * Utility class.
     */
    private LicenseConstants() {
    }
}
