package com.jaldeza.context.odata.client.api;

/**
 * Singleton class to provide an instance of the ODataContextEngine.
 */
public final class ContextEngineProvider {

    private ODataContextEngine oDataContextEngine;

    private ContextEngineProvider() {
        // Initialize the context engine
        oDataContextEngine = new ODataContextEngine();
    }

    /**
     * Built eagerly at class initialization, so a configuration failure in the engine constructor
     * surfaces as ExceptionInInitializerError.
     */
    private static final ContextEngineProvider INSTANCE = new ContextEngineProvider();

    public static ContextEngineProvider getInstance() {
        return INSTANCE;
    }

    public ODataContextEngine getODataContextEngine() {
        return oDataContextEngine;
    }
}
