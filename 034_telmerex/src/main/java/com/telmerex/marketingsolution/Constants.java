/*
 * Holds string constants for passwords, redirect paths, a placeholder token and a query parameter
 * name, plus integer codes for dirty flags, process and source kinds and item types. As interface
 * fields they are implicitly public static final, and implementing classes inherit them.
 */
package com.telmerex.marketingsolution;

public interface Constants
{
    String CONFIG_PASSWORD = "CONFIG_PASSWORD_PLACEHOLDER";
    String QUERY_PASSWORD  = "QUERY_PASSWORD_PLACEHOLDER";

    String CONFIG_URL_ERROR = "Redirect/GeneralError";
    String CONFIG_URL_OPEN = "Email/OpenImage";

    String CONFIG_URL_RESOLVE_ERROR = "Redirect/ErrorResolvingLink";
    String CONFIG_URL_RESOLVEBINARY_ERROR = "Redirect/ErrorResolvingBinary";
    String CONFIG_URI_PLACEHOLDER = "%URI%";
    String CONFIG_URL_APPEND_TRACKING_INFO = "Redirect/AppendTrackingInfo";
    String COMSTATS_QUERYPARAM_NAME = "tmcsTrackingInfo";
	String PERFORMANCE_MEASUREMENTS = "PerformanceMeasurements";
    

    // Flags for updating contacts
    int PS_DIRTY_CREATE = 1;
    /**
     * Each flag is a separate bit, so flags combine with OR: marking both details and keywords
     * gives 2 | 4 = 6.
     */
    int PS_DIRTY_UPDATE_DETAILS = 2;
    int PS_DIRTY_UPDATE_KEYWORDS = 4;
    int PS_DIRTY_UPDATE_SUBSCRIBE_LEVEL = 8;

    // Process types
    int PS_FETCH = 1;
    int PS_PROCESS = 2;
    int PS_CONFIRM = 3;

    // Source types
    int PS_SOURCE_PRESENTATION = 1;
    int PS_SOURCE_MANAGEMENT = 2;
	
	int PS_ITEMTYPE_CONTACT = 196616;
	int PS_ITEMTYPE_SECURITYGROUP = 196640;
	int PS_ITEMTYPE_MAILING = 196609;
	int PS_ITEMTYPE_SEGMENT = 198656;
}
