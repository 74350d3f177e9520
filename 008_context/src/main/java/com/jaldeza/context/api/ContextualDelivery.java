/*
 * Finds the one ContextBroker for the process when the class is first initialised. It reads a
 * properties file from the classpath, takes a class name from one key, loads that class and
 * creates it through its no-argument constructor. Checked discovery failures are logged and
 * replaced by an EmptyContextBroker that is given the cause. getBroker then hands out that same
 * instance on every call, and the lookup is never repeated.
 */
package com.jaldeza.context.api;

import com.jaldeza.context.api.exception.ContextBrokerDiscoveryException;
import com.jaldeza.context.internal.EmptyContextBroker;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point to the Contextual Delivery functionality of Telmerex Context Engine. This is a wrapper around an
 * underlying implementation. The reader is invited to look for such implementation in their local environment.
 */
public final class ContextualDelivery {

    private static final Logger LOG = LoggerFactory.getLogger(ContextualDelivery.class);

    private static final String BROKER_CLASS_NAME = "context.api.brokerClassName";

    private static final String API_PROPERTIES_FILE_NAME = "META-INF/sdl/context/api.properties";

    /**
     * Static fields initialise in declaration order, so LOG already exists when the fallback path
     * logs a warning here.
     */
    private static final ContextBroker BROKER = findBrokerWithFallback();

    private static ContextBroker findBrokerWithFallback() {
        try {
            return findBroker();
        } catch (ContextBrokerDiscoveryException e) {
            LOG.warn("An error occurred during finding the context broker with fallback ", e);
            return new EmptyContextBroker(e);
        }
    }

    private static ContextBroker findBroker() throws ContextBrokerDiscoveryException {
        // getResourceAsStream returns null when the file is missing, hence the check below.
        // Try-with-resources skips close on a null resource and closes the stream on every other
        // path.
        try (InputStream inputStream = ContextualDelivery.class.getClassLoader()
                .getResourceAsStream(API_PROPERTIES_FILE_NAME)) {
            if (inputStream == null) {
                throw new ContextBrokerDiscoveryException(API_PROPERTIES_FILE_NAME + " not found on classpath");
            }
            Properties properties = new Properties();
            properties.load(inputStream);
            // Properties.getProperty returns null for an absent key, so a file without this key
            // fails the same way as an unknown class.
            String brokerClassName = properties.getProperty(BROKER_CLASS_NAME);
            if (brokerClassName == null) {
                throw new ContextBrokerDiscoveryException(
                        "No broker class name found in " + API_PROPERTIES_FILE_NAME);
            }
            try {
                // asSubclass turns away a class that is not a ContextBroker before any instance is
                // made. newInstance needs an accessible no-argument constructor, or one of the
                // caught exceptions follows.
                return Class.forName(brokerClassName).asSubclass(ContextBroker.class).newInstance();
            } catch (InstantiationException | IllegalAccessException | ClassNotFoundException ex) {
                throw new ContextBrokerDiscoveryException(ex);
            }
        } catch (IOException e) {
            // Catches an IOException from opening, loading or closing the stream, so read errors
            // also lead to the empty fallback broker.
            throw new ContextBrokerDiscoveryException(e);
        }
    }

    private ContextualDelivery() {
    }

    public static ContextBroker getBroker() {
        return BROKER;
    }
}
