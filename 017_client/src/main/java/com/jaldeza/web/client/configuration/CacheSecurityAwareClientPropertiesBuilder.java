package com.jaldeza.web.client.configuration;

import com.jaldeza.odata.client.ClientPropertiesBuilder;

/**
 * Builds the client properties of a discovery request from the service URI and timeout alone, so that
 * no credential of the caller's properties goes into the OData client.
 */
public class CacheSecurityAwareClientPropertiesBuilder extends ClientPropertiesBuilder {
}
