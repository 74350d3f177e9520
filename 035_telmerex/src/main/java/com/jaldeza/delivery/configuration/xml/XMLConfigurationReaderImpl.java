/*
 * Loads an XML configuration into a DOM document and wraps its root element in a Configuration.
 * Reading by file name goes through readDocument, which opens the file, parses it with parse, then
 * validates the parsed tree against a schema found on the class path. Reading from an InputSource
 * only parses and does no schema check. Every failure comes out as a ConfigurationException.
 */
package com.jaldeza.delivery.configuration.xml;

import com.jaldeza.delivery.configuration.Configuration;
import com.jaldeza.delivery.configuration.ConfigurationException;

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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads XML configurations with the JDK's DOM parser.
 */
public class XMLConfigurationReaderImpl implements XMLConfigurationReader {

    @Override
    public Configuration readConfiguration(String fileName, String schemaName) throws ConfigurationException {
        return new Configuration(readDocument(fileName, schemaName).getDocumentElement());
    }

    @Override
    public Configuration readConfiguration(InputSource source) throws ConfigurationException {
        return new Configuration(parse(source).getDocumentElement());
    }

    /**
     * Reads the named file, from the file system when it exists there, else from the class path. The
     * file is checked against the named schema when that schema is on the class path.
     *
     * @throws ConfigurationException when the file is missing, malformed or invalid
     */
    public Document readDocument(String fileName, String schemaName) throws ConfigurationException {
        Document document;
        // try-with-resources closes the stream once parsing ends, whichever source it came from; a
        // ConfigurationException from open is not an IOException, so it passes through unwrapped.
        try (InputStream input = open(fileName)) {
            document = parse(new InputSource(input));
        } catch (IOException e) {
            throw new ConfigurationException("Unable to read configuration file '" + fileName + "'", e);
        }
        // A null schema name, or one not found on the class path, skips validation without any
        // error.
        URL schema = schemaName == null ? null : getClass().getClassLoader().getResource(schemaName);
        if (schema != null) {
            try {
                // Validation runs on the DOM already built, so the file is read only once.
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema).newValidator()
                        .validate(new DOMSource(document));
            } catch (SAXException | IOException e) {
                throw new ConfigurationException("Configuration file '" + fileName + "' does not match schema '" + schemaName + "'", e);
            }
        }
        return document;
    }

    private InputStream open(String fileName) throws ConfigurationException, IOException {
        Path path = Paths.get(fileName);
        // A file-system file wins over a class-path resource of the same name; a relative name
        // resolves against the working directory.
        if (Files.exists(path)) {
            return Files.newInputStream(path);
        }
        // The class loader resolves the name from the class-path root, so it takes no leading
        // slash.
        InputStream input = getClass().getClassLoader().getResourceAsStream(fileName);
        if (input == null) {
            throw new ConfigurationException("Can't find configuration file: [ " + fileName + " ]");
        }
        return input;
    }

    public Document parse(InputSource source) throws ConfigurationException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With this feature set, any document that has a DOCTYPE fails to parse with a
            // SAXException; a parser that lacks the feature fails with
            // ParserConfigurationException. Both end up as a ConfigurationException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(source);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ConfigurationException("Unable to parse configuration", e);
        }
    }
}
