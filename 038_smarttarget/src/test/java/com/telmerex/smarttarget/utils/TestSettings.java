package com.telmerex.smarttarget.utils;

import com.telmerex.configuration.Configuration;

/**
 * Changes a setting of the tests' smarttarget_conf.xml while the tests run, and the stand-in of the
 * merchandising engine they share.
 */
public final class TestSettings {

    /**
     * The port of the merchandising engine's stand-in in the tests' settings.
     */
    public static final int ENGINE_PORT = 18310;

    private static stubs.merchandising.MerchandisingAdminStub engine;

    private TestSettings() {
    }

    public static synchronized stubs.merchandising.MerchandisingAdminStub engine() throws Exception {
        if (engine == null) {
            engine = stubs.merchandising.MerchandisingAdminStub.start(ENGINE_PORT);
        }
        return engine;
    }

    /**
     * Sets the element text or the attribute ("/.../@name") at the path, and returns the old value.
     */
    public static String set(String path, String value) throws Exception {
        String old = ConfigurationUtility.getProperty(path);
        int at = path.lastIndexOf("/@");
        if (at >= 0) {
            ConfigurationUtility.getConfiguration(path.substring(0, at)).setAttribute(path.substring(at + 2), value);
        } else {
            Configuration element = ConfigurationUtility.getConfiguration(path);
            element.setContent(value);
        }
        return old;
    }
}
