package com.jaldeza.delivery.configuration;

/**
 * An XPath expression that selects a configuration element, evaluated from the element it is asked
 * of; a leading "/" also starts there.
 */
public class XPathConfigurationPath {

    private final String path;

    public XPathConfigurationPath(String path) {
        this.path = path;
    }

    String getExpression() {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    @Override
    public String toString() {
        return path;
    }
}
