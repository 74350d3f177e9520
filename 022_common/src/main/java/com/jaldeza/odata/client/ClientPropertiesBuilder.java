package com.jaldeza.odata.client;

import java.util.Properties;

/**
 * Builds the properties a components provider reads: {@code ServiceUri} and {@code ConnectionTimeout}.
 */
public class ClientPropertiesBuilder {

    private final Properties properties = new Properties();

    public ClientPropertiesBuilder withServiceUri(String serviceUri) {
        properties.put("ServiceUri", serviceUri);
        return this;
    }

    /**
     * @param timeout milliseconds
     */
    public ClientPropertiesBuilder withClientTimeout(Integer timeout) {
        properties.put("ConnectionTimeout", String.valueOf(timeout));
        return this;
    }

    public Properties build() {
        Properties copy = new Properties();
        copy.putAll(properties);
        return copy;
    }
}
