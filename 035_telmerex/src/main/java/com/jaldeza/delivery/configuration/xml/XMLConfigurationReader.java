package com.jaldeza.delivery.configuration.xml;

import com.jaldeza.delivery.configuration.Configuration;
import com.jaldeza.delivery.configuration.ConfigurationException;

import org.xml.sax.InputSource;

/**
 * Reads XML configurations.
 */
public interface XMLConfigurationReader {

    /**
     * Reads the named file, from the file system or the class path, checked against the schema when
     * the schema is on the class path.
     */
    Configuration readConfiguration(String fileName, String schemaName) throws ConfigurationException;

    Configuration readConfiguration(InputSource source) throws ConfigurationException;
}
