package com.telmerex.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of an XML configuration: its name, attributes, text content and child elements.
 */
public class Configuration {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private final List<Configuration> children = new ArrayList<>();
    private String content;

    public Configuration(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The attribute's value, or null when the element has no such attribute.
     */
    public String getAttribute(String attributeName) {
        return attributes.get(attributeName);
    }

    public String getAttribute(String attributeName, String defaultValue) {
        String value = attributes.get(attributeName);
        return value == null ? defaultValue : value;
    }

    /**
     * The attribute as a number; the default when it is absent or not a number.
     */
    public int getAttributeAsInt(String attributeName, int defaultValue) {
        String value = attributes.get(attributeName);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The attribute as a boolean: "true" in any case is true; the default when it is absent.
     */
    public boolean getBooleanValue(String attributeName, boolean defaultValue) {
        String value = attributes.get(attributeName);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public boolean hasAttribute(String attributeName) {
        return attributes.containsKey(attributeName);
    }

    public void setAttribute(String attributeName, String value) {
        attributes.put(attributeName, value);
    }

    /**
     * The first child element of that name.
     *
     * @throws ConfigurationException when there is none
     */
    public Configuration getChild(String childName) throws ConfigurationException {
        for (Configuration child : children) {
            if (child.getName().equals(childName)) {
                return child;
            }
        }
        throw new ConfigurationException("Configuration element '" + name + "' has no child '" + childName + "'");
    }

    public boolean hasChild(String childName) {
        for (Configuration child : children) {
            if (child.getName().equals(childName)) {
                return true;
            }
        }
        return false;
    }

    public List<Configuration> getChildren() {
        return children;
    }

    public List<Configuration> getChildrenByName(String childName) {
        List<Configuration> result = new ArrayList<>();
        for (Configuration child : children) {
            if (child.getName().equals(childName)) {
                result.add(child);
            }
        }
        return result;
    }

    public void addConfiguration(Configuration child) {
        children.add(child);
    }

    /**
     * The element's text.
     *
     * @throws ConfigurationException when the element has no text
     */
    public String getContent() throws ConfigurationException {
        if (content == null) {
            throw new ConfigurationException("Configuration element '" + name + "' has no content");
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The element as markup, with its attributes, content and children in order.
     */
    @Override
    public String toString() {
        StringBuilder xml = new StringBuilder();
        xml.append('<').append(name);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            xml.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue()).append('"');
        }
        xml.append('>');
        if (content != null) {
            xml.append(content);
        }
        for (Configuration child : children) {
            xml.append(child);
        }
        return xml.append("</").append(name).append('>').toString();
    }
}
