package com.jaldeza.web.client.versions;

import com.jaldeza.odata.client.api.exception.ODataClientException;
import com.jaldeza.odata.client.api.exception.ODataClientRuntimeException;
import com.jaldeza.odata.client.property.PropertyUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

/**
 * Tells whether a service speaks the OData version these clients are written for (4.x), by the
 * {@code OData-Version} header of its service document. The service is asked once.
 */
public class ContentVersionManager {

    private static final String SUPPORTED_VERSION_PREFIX = "4.";

    private final String serviceUrl;
    private final Map<String, String> requestProperties;
    private final Integer timeout;
    private String serviceVersion;

    /**
     * @param properties client properties; {@code ConnectionTimeout} is read
     */
    public ContentVersionManager(String serviceUrl, Properties properties) {
        this.serviceUrl = serviceUrl;
        this.requestProperties = Collections.emptyMap();
        this.timeout = PropertyUtils.getIntegerProperty(properties, "ConnectionTimeout");
    }

    /**
     * @param requestProperties headers to send, such as the authorization header
     */
    public ContentVersionManager(String serviceUrl, Map<String, String> requestProperties) {
        this.serviceUrl = serviceUrl;
        this.requestProperties = requestProperties;
        this.timeout = null;
    }

    public boolean isCompatible() {
        String version = getServiceVersion();
        return version != null && version.startsWith(SUPPORTED_VERSION_PREFIX);
    }

    /**
     * @return the OData version of the service, null when it names none
     * @throws ODataClientRuntimeException when the service can't be asked
     */
    public synchronized String getServiceVersion() {
        if (serviceVersion == null) {
            serviceVersion = requestVersion();
        }
        return serviceVersion;
    }

    private String requestVersion() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl).openConnection();
            if (timeout != null) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            connection.setRequestProperty("Accept", "application/json");
            requestProperties.forEach(connection::setRequestProperty);
            int status = connection.getResponseCode();
            if (status >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new ODataClientRuntimeException("The service " + serviceUrl + " answered HTTP status " + status);
            }
            connection.getInputStream().close();
            return connection.getHeaderField("OData-Version");
        } catch (IOException e) {
            throw new ODataClientRuntimeException("Unable to reach " + serviceUrl, new ODataClientException(e.getMessage(), e));
        }
    }
}
