/*
 * Parses a client configuration XML file, looked up first on the class path and then as a file
 * path. When a schema path is given, it validates the document against that schema, read from the
 * same two places. Every I/O, parsing or validation failure surfaces as a ConfigurationException,
 * and the root element is returned wrapped in a ConfigurationHolder.
 */
package com.jaldeza.web.client.configuration;

import com.jaldeza.web.client.configuration.api.ConfigurationException;
import com.jaldeza.web.client.configuration.api.ConfigurationHolder;
import com.jaldeza.web.client.configuration.api.XMLConfigurationReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Reads a client configuration file (such as {@code cd_client_conf.xml}) from the class path, or else
 * from the file system.
 */
public class XMLConfigurationReaderImpl implements XMLConfigurationReader<ConfigurationHolder> {

    @Override
    public ConfigurationHolder readConfiguration(String resourceName) throws ConfigurationException {
        // Passing null skips validation.
        return readConfiguration(resourceName, null);
    }

    @Override
    public ConfigurationHolder readConfiguration(String resourceName, String xsdPath) throws ConfigurationException {
        Document document;
        // The stream is closed when the try block ends, whether or not parsing succeeds. A
        // ConfigurationException from open passes through unwrapped.
        try (InputStream input = open(resourceName)) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes parsing fail with a SAXException, which becomes a
            // ConfigurationException, so documents can't declare entities.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(input);
            if (xsdPath != null) {
                // A schema on the class path wins; otherwise xsdPath is read as a file path.
                URL schema = getClass().getClassLoader().getResource(xsdPath);
                // A document that breaks the schema throws a SAXException here, and it is reported
                // like a parse failure.
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                        .newSchema(schema != null ? schema : Paths.get(xsdPath).toUri().toURL())
                        .newValidator().validate(new DOMSource(document));
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            throw new ConfigurationException("Unable to read configuration '" + resourceName + "'", e);
        }
        return new ConfigurationHolder(document.getDocumentElement());
    }

    private InputStream open(String resourceName) throws ConfigurationException, IOException {
        // Because the class path is searched first, a resource there wins over a file of the same
        // name.
        InputStream input = getClass().getClassLoader().getResourceAsStream(resourceName);
        if (input != null) {
            return input;
        }
        Path path = Paths.get(resourceName);
        if (Files.exists(path)) {
            return Files.newInputStream(path);
        }
        // Reached only when the name is neither a class-path resource nor an existing file.
        throw new ConfigurationException("Can't find configuration file: " + resourceName);
    }
}
