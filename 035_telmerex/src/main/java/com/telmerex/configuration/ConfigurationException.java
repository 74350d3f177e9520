package com.telmerex.configuration;

/**
 * Thrown when a configuration is missing, cannot be read or lacks a value.
 */
public class ConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
