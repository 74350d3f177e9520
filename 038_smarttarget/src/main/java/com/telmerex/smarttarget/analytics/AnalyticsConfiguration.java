package com.telmerex.smarttarget.analytics;

import com.telmerex.smarttarget.utils.ConfigurationUtility;

public class AnalyticsConfiguration {
    protected final String ANALYTICS_KEY = "/Configuration/SmartTarget/Analytics";
    
    protected final String TIME_OUT_KEY = "@timeoutMilliseconds";
    protected final String REDIRECT_URL_KEY = "@trackingRedirectUrl";
    
    protected final long DEFAULT_TIME_OUT = 5000L;
    
    /**
     * Reads the Analytics implementation provided property identified by propertyName.
     * 
     * @param propertyName Name of the property (eg. @timeoutMilliseconds)
     * @param defaultValue Value returned when the property is not configured
     * @return The Analytics Provider specific property value
     */
    public String getAnalyticsProperty(String propertyName, String defaultValue) {
        // The leading slash is stripped so that "/@x" and "@x" both resolve to ".../Analytics/@x"
        // and never to a double slash.
        if (propertyName.startsWith("/")) {
            propertyName = propertyName.substring(1);
        }
        return ConfigurationUtility.getProperty(String.format("%s/%s", ANALYTICS_KEY, propertyName), defaultValue);
    }
    
    /**
     * Reads the Analytics implementation provided property identified by propertyName.
     *
     * @param propertyName Name of the property (eg. @timeoutMilliseconds)
     * @return The Analytics Provider specific property value
     */
    public String getAnalyticsProperty(String propertyName) {
        if (propertyName.startsWith("/")) {
            propertyName = propertyName.substring(1);
        }
        return ConfigurationUtility.getProperty(String.format("%s/%s", ANALYTICS_KEY, propertyName));
    }
    
    /**
     * Gets the configured TimeoutInMilliSeconds.
     * 
     * @return Timeout in Milliseconds.
     */
    public long getTimeoutInMilliSeconds() {
    	// A missing attribute falls back to 5000 ms. A non-numeric value makes Long.parseLong
    	// throw NumberFormatException.
    	String timeOut = getAnalyticsProperty(TIME_OUT_KEY);
    	if (timeOut == null) {
    		return DEFAULT_TIME_OUT;
    	}
        return Long.parseLong(timeOut);
    }

    /**
     * Gets the configured TrackingRedirectUrl.
     *
     * @return The tracking redirect URL.
     */
    public String getTrackingRedirectUrl() {
        // Defaults to the relative path "/redirect/" when no tracking redirect URL is configured.
        return getAnalyticsProperty(REDIRECT_URL_KEY, "/redirect/");
    }
}
