package com.jaldeza.web.client.configuration.api;

import com.jaldeza.web.client.configuration.ConfigurationPath;
import com.jaldeza.web.client.configuration.crypto.Crypto;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One section (XML element) of the client configuration. Its values are its attributes, and the text of
 * its child elements that have neither children nor attributes; its sections are its child elements. A
 * value written as {@code encrypted:<text>} (as the Encrypt command prints it) reads decrypted.
 */
public class ConfigurationHolder {

    private static final String ENCRYPTED_PREFIX = "encrypted:";

    private final Element element;

    public ConfigurationHolder(Element element) {
        this.element = element;
    }

    public ConfigurationHolder getConfiguration(String path) throws ConfigurationException {
        return getConfiguration(new ConfigurationPath(path));
    }

    /**
     * @throws ConfigurationException when there is no such section
     */
    public ConfigurationHolder getConfiguration(ConfigurationPath path) throws ConfigurationException {
        Element section = find(path.getPath());
        if (section == null) {
            throw new ConfigurationException("No configuration section '" + path + "' in '" + element.getTagName() + "'");
        }
        return new ConfigurationHolder(section);
    }

    public boolean hasConfiguration(String path) {
        return find(path) != null;
    }

    /**
     * @return the value, or an empty string when the section has none
     */
    public String getValue(String name) throws ConfigurationException {
        String value = getValues().get(name);
        return value == null ? "" : value;
    }

    /**
     * @return the values of this section, in a map the caller may change
     */
    public Map<String, String> getValues() throws ConfigurationException {
        Map<String, String> values = new HashMap<>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && !child.hasAttributes() && childElement(child, null) == null) {
                values.put(child.getNodeName(), decrypt(child.getTextContent().trim()));
            }
        }
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            values.put(attributes.item(i).getNodeName(), decrypt(attributes.item(i).getNodeValue()));
        }
        return values;
    }

    private Element find(String path) {
        Node current = element;
        for (String name : path.split("/")) {
            if (!name.isEmpty() && current != null) {
                current = childElement(current, name);
            }
        }
        return (Element) current;
    }

    private static Element childElement(Node parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (name == null || name.equals(child.getNodeName()))) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String decrypt(String value) throws ConfigurationException {
        if (!value.startsWith(ENCRYPTED_PREFIX)) {
            return value;
        }
        try {
            return new Crypto().decrypt(value.substring(ENCRYPTED_PREFIX.length()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ConfigurationException("Unable to decrypt a configuration value", e);
        }
    }
}
