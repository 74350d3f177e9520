/*
 * Provides a ContextBroker whose accessors all fail: each of the three methods throws
 * ContextBrokerRuntimeException with a fixed classpath hint and the discovery exception given at
 * construction as its cause.
 */
package com.jaldeza.context.internal;

import com.jaldeza.context.api.Aspect;
import com.jaldeza.context.api.ContextBroker;
import com.jaldeza.context.api.ContextMap;
import com.jaldeza.context.api.ContextVocabulary;
import com.jaldeza.context.api.engine.ContextEngine;
import com.jaldeza.context.api.exception.ContextBrokerDiscoveryException;
import com.jaldeza.context.api.exception.ContextBrokerRuntimeException;

/**
 * This is an utility class which is produced when a context broker is not discovered
 */
public class EmptyContextBroker implements ContextBroker {
    private static final String MESSAGE = "No Context Broker is available, please check that you have the correct jars " +
            "on your classpath";
    /**
     * Used only as the cause of each thrown exception, so callers can see why discovery failed.
     */
    private ContextBrokerDiscoveryException e;

    public EmptyContextBroker(ContextBrokerDiscoveryException e) {
        this.e = e;
    }

    @Override
    public ContextVocabulary getVocabulary() {
        // The failure is raised on use rather than at construction, so obtaining the broker
        // succeeds and only the first accessor call throws.
        throw new ContextBrokerRuntimeException(MESSAGE, e);
    }

    @Override
    public ContextMap<Aspect> getMap() {
        throw new ContextBrokerRuntimeException(MESSAGE, e);
    }

    @Override
    public ContextEngine getEngine() {
        throw new ContextBrokerRuntimeException(MESSAGE, e);
    }
}
