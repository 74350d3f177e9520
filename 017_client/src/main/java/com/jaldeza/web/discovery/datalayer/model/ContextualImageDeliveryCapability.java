/*
 * Gives the contextual image delivery capability its own EDM entity type and entity set; it adds
 * no fields.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;

@EdmEntity(namespace = Capability.NAMESPACE, name = "ContextualImageDeliveryCapability", key = "id")
@EdmEntitySet(name = "ContextualImageDeliveryCapabilities")
public class ContextualImageDeliveryCapability extends Capability {
}
