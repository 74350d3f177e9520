package com.jaldeza.delivery.configuration;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One element of an XML configuration, whose nested elements are found by path.
 */
public class Configuration {

    private final Element element;

    public Configuration(Element element) {
        this.element = element;
    }

    /**
     * The first nested element at the path, for example "ItemTypes" or "Global/Storages".
     *
     * @throws ConfigurationException when no element matches
     */
    public Configuration getConfiguration(String path) throws ConfigurationException {
        return getConfiguration(new XPathConfigurationPath(path));
    }

    /**
     * The first element the XPath selects.
     *
     * @throws ConfigurationException when the expression is malformed or selects no element
     */
    public Configuration getConfiguration(XPathConfigurationPath path) throws ConfigurationException {
        NodeList nodes;
        try {
            nodes = (NodeList) XPathFactory.newInstance().newXPath()
                    .evaluate(path.getExpression(), element, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            throw new ConfigurationException("Invalid configuration path '" + path + "'", e);
        }
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                return new Configuration((Element) nodes.item(i));
            }
        }
        throw new ConfigurationException("No configuration at '" + path + "' in element '" + element.getTagName() + "'");
    }

    /**
     * Whether the element has an attribute or a child element of that name.
     */
    public boolean hasValue(String name) {
        return element.hasAttribute(name) || findChild(name) != null;
    }

    /**
     * The attribute of that name, else the text of the child element of that name.
     */
    public ConfigurationValue getValue(String name) {
        if (element.hasAttribute(name)) {
            return new ConfigurationValue(element.getAttribute(name));
        }
        Element child = findChild(name);
        return new ConfigurationValue(child == null ? null : child.getTextContent().trim());
    }

    private Element findChild(String name) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(((Element) node).getTagName())) {
                return (Element) node;
            }
        }
        return null;
    }
}
