/*
 * Builds, once at construction, the parts a client reads: the service root URL, the optional
 * connection timeout and a JSON marshaller over the named entity classes. A missing or malformed
 * ServiceUri, or an entity class name that cannot be loaded, fails construction with an
 * ODataClientRuntimeException, so a provider that exists holds both a URL and a marshaller.
 * Subclasses pass the OData version flag.
 */
package com.jaldeza.odata.client;

import com.jaldeza.odata.client.api.ODataClientComponentsProvider;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.marshall.ODataJsonMarshaller;
import com.jaldeza.odata.client.property.PropertyUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Components of a client of one OData version, from the client properties {@code ServiceUri} (the
 * service root, required) and {@code ConnectionTimeout} (milliseconds), and the names of the entity
 * classes the service exchanges.
 */
public abstract class AbstractODataClientComponentsProvider implements ODataClientComponentsProvider {

    private final URL webServiceUrl;
    private final Integer connectionTimeout;
    private final ODataJsonMarshaller marshaller;

    protected AbstractODataClientComponentsProvider(List<String> entityClassNames, Properties clientProperties,
                                                    boolean odataV2) {
        String serviceUri = PropertyUtils.getStringProperty(clientProperties, "ServiceUri");
        if (serviceUri == null) {
            throw new ODataClientRuntimeException("ServiceUri is required to create an OData client");
        }
        try {
            webServiceUrl = new URL(serviceUri.replaceAll("/+$", ""));
        } catch (MalformedURLException e) {
            throw new ODataClientRuntimeException("Invalid ServiceUri: " + serviceUri, e);
        }
        // ODataClientImpl leaves the connection timeouts unset when this is null.
        connectionTimeout = PropertyUtils.getIntegerProperty(clientProperties, "ConnectionTimeout");
        List<Class<?>> entityClasses = new ArrayList<>();
        for (String className : entityClassNames) {
            try {
                // Loads and initializes through the loader of the concrete subclass, so entity
                // classes visible to that loader resolve.
                entityClasses.add(Class.forName(className, true, getClass().getClassLoader()));
            } catch (ClassNotFoundException e) {
                throw new ODataClientRuntimeException("Unknown entity class: " + className, e);
            }
        }
        marshaller = new ODataJsonMarshaller(entityClasses, odataV2);
    }

    @Override
    public URL getWebServiceUrl() {
        return webServiceUrl;
    }

    @Override
    public Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public ODataJsonMarshaller getMarshaller() {
        return marshaller;
    }
}
