/*
 * Gives the token service capability its own EDM type and entity set; OAuthTokenProvider uses its
 * URI as the token endpoint.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;

@EdmEntity(namespace = Capability.NAMESPACE, name = "TokenServiceCapability", key = "id")
@EdmEntitySet(name = "TokenServiceCapabilities")
public class TokenServiceCapability extends Capability {
}
