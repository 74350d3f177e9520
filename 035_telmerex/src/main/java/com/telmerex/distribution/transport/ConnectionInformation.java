/*
 * Holds a destination connection's name, connector name, an id derived from its configuration and
 * its property values in encrypted form, and is read and written as XML through the JAXB
 * annotations on its getters. The configuration constructor hashes the whole configuration into
 * destinationId and encrypts each child element's trimmed text into connectionProperties.
 * getProperty and getDestinationConfiguration decrypt those values again on demand. The
 * no-argument constructor leaves every field except the empty map unset, so the XML reader can
 * fill them through the setters.
 */
package com.telmerex.distribution.transport;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.jaldeza.web.client.configuration.crypto.Crypto;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds the relevant information of the destination connection.
 *
 */
public class ConnectionInformation
{

	private static final Logger LOG = LoggerFactory.getLogger(ConnectionInformation.class);

	private String connectorName;

	private String name;

	/**
	 * Maps child element names to values encrypted with Crypto; if a child name repeats, only the
	 * last value is kept.
	 */
	private Map<String, String> connectionProperties;

	private String destinationId;

	private boolean throttled;

	private int windowSize;

	public ConnectionInformation(String name, Configuration destinationConfiguration) {
		this.connectorName = destinationConfiguration.getName();
		this.connectionProperties = new HashMap<>();
		this.name = name;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(destinationConfiguration.toString().getBytes());
			// The 16-byte MD5 digest Base64-encodes to 24 characters ending in "==", so equal
			// configuration strings always give the same id.
			this.destinationId = new String(Base64.getEncoder().encode(md.digest()));

			for (Configuration childConfig : destinationConfiguration.getChildren()) {
				String value;
				try {
					value = childConfig.getContent().trim();
				} catch (ConfigurationException e) {
					// An element without text is left out; the properties after it are still stored.
					LOG.warn("Configuration element {} has no value and is left out.", childConfig.getName());
					continue;
				}
				String encryptedValue = new Crypto().encrypt(value);
				connectionProperties.put(childConfig.getName(), encryptedValue);
			}
		} catch (NoSuchAlgorithmException e) {
			// Without MD5 the full configuration string becomes the id. The property loop sits in
			// the same try, so no properties are stored in that case.
			this.destinationId = destinationConfiguration.toString();
		} catch (GeneralSecurityException e) {
			LOG.error("Encrypted value cannot be obtained.", e);
			// A failed encryption ends construction with an exception, so no object with a partly
			// filled property map is returned.
			throw new IllegalStateException("Encrypted value cannot be obtained.", e);
		}
	}

	/**
	 * JAXB needs this no-argument constructor; the fields are filled through the setters
	 * afterwards.
	 */
	public ConnectionInformation() {
		this.connectionProperties = new HashMap<>();
	}

	@XmlAttribute (name = "name")
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@XmlAttribute (name = "connectorType")
	public String getConnectorName() {
		return this.connectorName;
	}

	public void setConnectorName(String connectorName) {
		this.connectorName = connectorName;
	}

	@XmlElementWrapper (name = "Properties")
	public Map<String, String> getConnectionProperties() {
		// Returns the live map of values that are still encrypted, so changes made through it
		// alter this object.
		return this.connectionProperties;
	}

	public void setConnectionProperties(Map<String, String> connectionProperties) {
		this.connectionProperties = connectionProperties;
	}

	public String getProperty(String property) {
		// Returns null both when the key is absent and when decryption fails, so callers cannot
		// tell the two cases apart.
		if (connectionProperties.containsKey(property)) {
			try {
				return new Crypto().decrypt(connectionProperties.get(property));
			} catch (GeneralSecurityException e) {
				LOG.error("Could not decrypt property.", e);
			}
		}

		return null;
	}

	@XmlAttribute (name = "destinationId")
	public String getDestinationId() {
		return this.destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	@XmlTransient
	public Configuration getDestinationConfiguration() {
		// Rebuilds a configuration from the connector name and the decrypted properties only.
		// Entries that fail to decrypt are left out and logged.
		Configuration destinationConfiguration = new Configuration(this.getConnectorName());
		for (Map.Entry<String, String> entry : this.getConnectionProperties().entrySet()) {
			try {
				String decryptedValue = new Crypto().decrypt(entry.getValue());
				Configuration connectionConfig = new Configuration(entry.getKey());
				connectionConfig.setContent(decryptedValue);
				destinationConfiguration.addConfiguration(connectionConfig);
			} catch (GeneralSecurityException e) {
				LOG.error("Could not decrypt property {}.", entry.getKey(), e);
			}
		}

		return destinationConfiguration;
	}

	@XmlAttribute (name = "throttled")
	public boolean isThrottled() {
		return throttled;
	}

	public void setThrottled(boolean throttled) {
		this.throttled = throttled;
	}

	/**
	 * Kept out of the XML form, so windowSize comes back as 0 after a write and read.
	 */
	@XmlTransient
	public int getWindowSize() {
		return windowSize;
	}

	public void setWindowSize(int windowSize) {
		this.windowSize = windowSize;
	}
}
