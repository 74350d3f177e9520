/*
 * Builds a destination Configuration with user-name and password children. It checks that
 * ConnectionInformation keeps the password encrypted in a form Crypto can decrypt, trims property
 * values, restores plain values when it rebuilds the destination, and derives the same destination
 * id from the same input.
 */
package com.telmerex.distribution.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.jaldeza.web.client.configuration.crypto.Crypto;
import com.telmerex.configuration.Configuration;

import org.junit.Test;

public class ConnectionInformationTest {

    @Test
    public void keepsTheDestinationPropertiesEncrypted() throws Exception {
        Configuration destination = new Configuration("HTTPS");
        Configuration userName = new Configuration("UserName");
        // The spaces around the name are expected to be gone when the property is read back.
        userName.setContent(" deployer ");
        destination.addConfiguration(userName);
        Configuration password = new Configuration("Password");
        password.setContent("s3cret");
        destination.addConfiguration(password);

        ConnectionInformation information = new ConnectionInformation("Live", destination);

        String stored = information.getConnectionProperties().get("Password");
        assertNotEquals("s3cret", stored);
        assertEquals("s3cret", new Crypto().decrypt(stored));
        assertEquals("deployer", information.getProperty("UserName"));
        assertEquals("HTTPS", information.getConnectorName());
        Configuration rebuilt = information.getDestinationConfiguration();
        assertEquals("s3cret", rebuilt.getChild("Password").getContent());
        // Two instances built from equal input must share an id, so the id depends only on that
        // input.
        assertEquals(information.getDestinationId(), new ConnectionInformation("Live", destination).getDestinationId());
    }
}
