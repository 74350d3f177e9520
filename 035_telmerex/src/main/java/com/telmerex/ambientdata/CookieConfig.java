package com.telmerex.ambientdata;

/**
 * The cookies of the ambient data framework; their names can be changed in cd_ambient_conf.xml.
 */
public final class CookieConfig {

    private CookieConfig() {
    }

    public enum CookieType {
        /** Carries claims forwarded from another web application. */
        ADF("TAFContext"),
        /** Carries the visitor's tracking id. */
        TRACKING("TAFTrackingId");

        private final String defaultName;

        CookieType(String defaultName) {
            this.defaultName = defaultName;
        }

        public String getDefaultName() {
            return defaultName;
        }
    }
}
