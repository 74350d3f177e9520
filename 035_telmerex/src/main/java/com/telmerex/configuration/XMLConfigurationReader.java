package com.telmerex.configuration;

import com.jaldeza.delivery.configuration.xml.XMLConfigurationReaderImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads an XML file into a {@link Configuration} tree.
 */
public class XMLConfigurationReader {

    private final XMLConfigurationReaderImpl documentReader = new XMLConfigurationReaderImpl();

    /**
     * Reads the named file, from the file system when it exists there, else from the class path. The
     * file is checked against the named schema when that schema is on the class path.
     *
     * @throws ConfigurationException when the file is missing, malformed or invalid
     */
    public Configuration readConfiguration(String fileName, String schemaName) throws ConfigurationException {
        try {
            return toConfiguration(documentReader.readDocument(fileName, schemaName).getDocumentElement());
        } catch (com.jaldeza.delivery.configuration.ConfigurationException e) {
            throw new ConfigurationException(e.getMessage(), e.getCause());
        }
    }

    /**
     * Reads a configuration from the given source.
     *
     * @throws ConfigurationException when the source is malformed
     */
    public Configuration readConfiguration(InputSource source) throws ConfigurationException {
        try {
            return toConfiguration(documentReader.parse(source).getDocumentElement());
        } catch (com.jaldeza.delivery.configuration.ConfigurationException e) {
            throw new ConfigurationException(e.getMessage(), e.getCause());
        }
    }

    private Configuration toConfiguration(Element element) {
        Configuration configuration = new Configuration(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (!attribute.getNodeName().startsWith("xmlns")) {
                configuration.setAttribute(attribute.getNodeName(), attribute.getNodeValue());
            }
        }
        StringBuilder text = new StringBuilder();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                configuration.addConfiguration(toConfiguration((Element) node));
            } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(node.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            configuration.setContent(text.toString().trim());
        }
        return configuration;
    }
}
