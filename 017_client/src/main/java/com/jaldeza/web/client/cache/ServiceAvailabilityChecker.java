/*
 * Probes a service's host by opening a TCP socket to it and reports whether the connection
 * succeeded. It remembers the previous outcome, and on a change from unavailable to available it
 * removes the provider's backup cache, only when the provider is a GeneralCacheProvider.
 */
package com.jaldeza.web.client.cache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tells whether the host of a service accepts connections. When it comes back after being away, the
 * backup caches the provider kept meanwhile are removed.
 */
public class ServiceAvailabilityChecker {
    private static final Logger LOG = LoggerFactory.getLogger(ServiceAvailabilityChecker.class);
    private static final int CONNECT_TIMEOUT = 2000;

    private final String serviceUri;
    private final CacheProvider cacheProvider;
    /**
     * Starts as true, so a first check that succeeds doesn't remove anything.
     */
    private boolean wasAvailable = true;

    public ServiceAvailabilityChecker(String serviceUri, CacheProvider cacheProvider) {
        this.serviceUri = serviceUri;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Synchronized, so that the probe and the update of wasAvailable are not interleaved between
     * threads.
     */
    public synchronized boolean isHostAvailable() {
        boolean available;
        try (Socket socket = new Socket()) {
            URI uri = URI.create(serviceUri);
            int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
            socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT);
            available = true;
        } catch (IOException | RuntimeException e) {
            LOG.debug("Service {} is not available: {}", serviceUri, e.getMessage());
            available = false;
        }
        if (available && !wasAvailable && cacheProvider instanceof GeneralCacheProvider) {
            ((GeneralCacheProvider) cacheProvider).removeBackupCache();
        }
        wasAvailable = available;
        return available;
    }
}
