package com.jaldeza.web.client.configuration.api;

/**
 * The client configuration is missing, unreadable or lacks a section.
 */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
