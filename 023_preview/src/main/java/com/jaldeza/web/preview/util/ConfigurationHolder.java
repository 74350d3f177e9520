package com.jaldeza.web.preview.util;

import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.XMLConfigurationReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.xml.sax.InputSource;

/**
 * Helper class verifies and reads the configs at once.
 * Singleton use.
 */
public class ConfigurationHolder
{
    private Configuration clientConfig;
    private Configuration storageConfig;

    /**
     * Created eagerly; the configurations it holds are read on first request and then cached.
     */
    private static final ConfigurationHolder INSTANCE = new ConfigurationHolder();

    private ConfigurationHolder()
    {
    }

    /**
     * Get the static instance of the class
     * @return The ConfigurationHolder class
     */
    public static ConfigurationHolder getInstance()
    {
        return INSTANCE;
    }

    /**
     * Get the storage configuration
     * @return The storage configuration read from cd_storage_conf.xml.
     * @throws ConfigurationException If the config file doesn't exist or it is malformed
     */
    public Configuration getStorageConfiguration()
            throws ConfigurationException
    {
        // A failed read throws and leaves the field null, so the next call tries the file again.
        if (storageConfig == null)
        {
            storageConfig = new XMLConfigurationReader().readConfiguration(loadConfig("cd_storage_conf.xml"));
        }
        return storageConfig;
    }

    /**
     * Get the client configuration
     * @return The client configuration read from cd_client_conf.xml.
     * @throws ConfigurationException If the config file doesn't exist or it is malformed
     */
    public Configuration getClientConfiguration()
            throws ConfigurationException
    {
        if (clientConfig == null)
        {
            clientConfig = new XMLConfigurationReader().readConfiguration(loadConfig("cd_client_conf.xml"));
        }
        return clientConfig;
    }

    /**
     * Load the configuration based on the name of the file, from the file system or else from the classpath.
     * @param filePath The name of the config file
     * @return A stream around the config file.
     * @throws ConfigurationException If the file doesn't exist or it can't be read.
     */
    private InputSource loadConfig(final String filePath) throws ConfigurationException
    {
        InputStream inputStream = null;
        // A relative name resolves against the working directory, and a file found there wins over
        // a classpath resource of the same name.
        Path configPath = java.nio.file.Paths.get(filePath);
        if (Files.exists(configPath))
        {
            try
            {
                // The whole file is read into memory, so no file handle stays open while the
                // parser consumes the stream.
                inputStream = new ByteArrayInputStream(Files.readAllBytes(configPath));
            }
            catch (IOException e)
            {
                // The absolute path shows which location was tried.
                throw new ConfigurationException("Configuration file " +
                        "'" + configPath.toAbsolutePath() + "' could not be read.");
            }
        }
        else
        {
            // The class loader returns null when the resource is absent, which the check below
            // turns into an exception.
            inputStream = this.getClass().getClassLoader().getResourceAsStream(filePath);
        }

        if (inputStream != null)
        {
            return new InputSource(inputStream);
        }

        // Reached only when neither the file system nor the classpath supplied the file.
        throw new ConfigurationException("Error loading resource '" + filePath + "'.");
    }

}
