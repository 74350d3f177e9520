/*
 * Tests XMLConfigurationReaderImpl against the resource cd_client_conf.xml. It covers top-level
 * values, sections reached by a slash-led path given as a string or as a ConfigurationPath, and
 * the checked exception for an absent section or an absent file.
 */
package com.jaldeza.web.client.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;

import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class XMLConfigurationReaderImplTest {

    @Test
    public void readsValuesSectionsAndEncryptedSecrets() throws ConfigurationException {
        ConfigurationHolder root = new XMLConfigurationReaderImpl().readConfiguration("cd_client_conf.xml");

        assertEquals("10000", root.getValue("ConnectionTimeout"));
        assertEquals("300", root.getValue("CacheExpirationDuration"));
        // CacheUri is expected as the empty string rather than null.
        assertEquals("", root.getValue("CacheUri"));
        // getConfiguration takes a path string here and a ConfigurationPath further on, and both
        // forms are expected to reach the same sections.
        assertEquals("http://localhost:18100/discovery.svc",
                root.getConfiguration("/DiscoveryService").getValue("ServiceUri"));
        assertTrue(root.hasConfiguration("/TokenService"));
        // getValues hands over the whole section as a map, so a key absent from the section comes
        // back null from get.
        Map<String, String> token = root.getConfiguration(new ConfigurationPath("/TokenService")).getValues();
        assertEquals("client", token.get("ClientId"));
        assertEquals("client-secret", token.get("ClientSecret"));
    }

    @Test
    public void missingSectionOrFileIsAConfigurationException() throws ConfigurationException {
        ConfigurationHolder root = new XMLConfigurationReaderImpl().readConfiguration("cd_client_conf.xml");
        // hasConfiguration answers false for an absent section, while getConfiguration of the same
        // path throws rather than returning null.
        assertFalse(root.hasConfiguration("/ContextService"));
        try {
            root.getConfiguration(new ConfigurationPath("/ContextService"));
            fail();
        } catch (ConfigurationException expected) {
            // the callers fall back on this
        }
        try {
            // An absent resource fails in readConfiguration itself, with the same checked
            // exception.
            new XMLConfigurationReaderImpl().readConfiguration("no_such_conf.xml");
            fail();
        } catch (ConfigurationException expected) {
            // no configuration, no client
        }
    }
}
