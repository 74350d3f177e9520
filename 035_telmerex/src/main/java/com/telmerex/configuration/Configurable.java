package com.telmerex.configuration;

/**
 * Implemented by classes that set themselves up from a configuration element.
 */
public interface Configurable {

    void configure(Configuration configuration) throws ConfigurationException;
}
