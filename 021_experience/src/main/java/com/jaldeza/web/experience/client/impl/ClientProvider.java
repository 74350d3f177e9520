package com.jaldeza.web.experience.client.impl;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.experience.client.Client;
import com.jaldeza.web.experience.client.configuration.ClientConfigurationLoader;
import com.jaldeza.web.experience.client.configuration.impl.ManagementServiceClientConfigurationLoaderImpl;
import com.jaldeza.web.experience.client.configuration.impl.QueryServiceClientConfigurationLoaderImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for creating and managing OData clients for Query Service and Management Service
 *
 * @see DefaultClient
 * @see SecuredClient
 */
public class ClientProvider {
    private static final Logger LOG = LoggerFactory.getLogger(ClientProvider.class);
    /**
     * Created eagerly. The two clients are static and created lazily on first request, one per
     * service.
     */
    private static final ClientProvider INSTANCE = new ClientProvider();
    private static volatile Client queryServiceClient;
    private static volatile Client mgmtServiceClient;

    private ClientProvider() {
    }

    /**
     * Returns the singleton instance of this class
     *
     * @return the singleton instance of this class
     */
    public static ClientProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a Query Service client object that can communicate with the Query Service
     *
     * @return Query Service client object
     */
    public Client getQueryServiceClient() {
        // The check without the lock lets calls after creation skip synchronization.
        if (queryServiceClient == null) {
            try {
                // Both getters lock the same instance, so creating the query client and the
                // management client never happens at the same time.
                synchronized (this) {
                    // Checked again under the lock, so concurrent first callers create only one
                    // client.
                    if (queryServiceClient == null) {
                        // The loader reads cd_client_conf.xml and contacts the discovery service
                        // while it is being constructed.
                        QueryServiceClientConfigurationLoaderImpl clientConfLoader = new QueryServiceClientConfigurationLoaderImpl();
                        queryServiceClient = initializeClient(clientConfLoader);
                    }
                }

            } catch (ConfigurationException ex) {
                // The field stays null after a failure, so the next call tries to create the
                // client again.
                throw new RuntimeException("Could not create Client. Reason: " + ex.getMessage(), ex);
            }
        } else {
            LOG.debug("Client already exists, returning the singleton instance.");
        }

        return queryServiceClient;
    }

    /**
     * Returns a Management Service client object that can communicate with the Management Service
     *
     * @return Management Service client object
     */
    public Client getManagementServiceClient() {
        if (mgmtServiceClient == null) {
            try {
                synchronized (this) {
                    if (mgmtServiceClient == null) {
                        ManagementServiceClientConfigurationLoaderImpl mgmtServiceConfLoader =
                                new ManagementServiceClientConfigurationLoaderImpl();
                        mgmtServiceClient = initializeClient(mgmtServiceConfLoader);
                    }
                }
            } catch (ConfigurationException ex) {
                throw new RuntimeException("Could not create Client. Reason: " + ex.getMessage(), ex);
            }
        } else {
            LOG.debug("Client already exists, returning the singleton instance.");
        }

        return mgmtServiceClient;
    }

    /**
     * This method either initializes {@link SecuredClient} or {@link com.jaldeza.web.experience.client.impl.DefaultClient} based on availability of token endpoints
     * in the cd_client_conf.xml file.
     *
     * @param clientConfigurationLoader the client configuration loader
     * @return {@link com.jaldeza.web.experience.client.impl.DefaultClient} or {@link SecuredClient} object depending on availability of token endpoints
     * @throws ConfigurationException when the client can not be initialized
     */
    private Client initializeClient(ClientConfigurationLoader clientConfigurationLoader) throws ConfigurationException {
        // This relies on the flag set while the loader resolved its capability. If the secured
        // provider failed to build, a DefaultClient is created even though a TokenService section
        // exists.
        if (clientConfigurationLoader.isUsingSecureConfiguration()) {
            LOG.info("Token Endpoint is present - initializing new SecuredClient");
            return new SecuredClient(clientConfigurationLoader);
        } else {
            LOG.info("Token Endpoint is NOT present - initializing new DefaultClient");
            return new DefaultClient(clientConfigurationLoader);
        }
    }
}
