package com.jaldeza.web.content.client;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.content.client.configuration.impl.ContentServiceClientConfigurationLoader;

/**
 * Provider for content based clients. Ensures that only one instance of the content client exists
 * and returns it instead of creating a new one.
 */
public class ContentClientProvider {

    /**
     * The single provider instance; the client it hands out is held in a static field, so every
     * caller in the JVM shares one client.
     */
    private static final ContentClientProvider INSTANCE = new ContentClientProvider();

    private static volatile ContentClient contentServiceClient;

    private ContentClientProvider() {
    }

    /**
     * @return the instance
     */
    public static ContentClientProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @return {@link ContentClient}
     */
    public ContentClient getContentClient() {
        // Checked once outside the lock to skip synchronization after creation, and again inside
        // so concurrent first callers build only one client.
        if (contentServiceClient == null) {
            try {
                synchronized (this) {
                    if (contentServiceClient == null) {
                        contentServiceClient = new ContentClient(new ContentServiceClientConfigurationLoader());
                    }
                }
            } catch (ConfigurationException e) {
                // A configuration failure is rethrown unchecked with only its message; the field
                // stays null, so the next call tries again.
                throw new RuntimeException("Could not create CONTENT service client. Error:"
                        + e.getMessage());
            }
        }
        return contentServiceClient;
    }

}
