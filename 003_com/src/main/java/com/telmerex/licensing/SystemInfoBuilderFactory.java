package com.telmerex.licensing;

/**
 * Hands out the builder that describes the system the application runs on.
 */
public final class SystemInfoBuilderFactory {

    private SystemInfoBuilderFactory() {
    }

    public static SystemInfoBuilder getSystemInfoBuilder() {
        return new RuntimeSystemInfoBuilder();
    }
}
