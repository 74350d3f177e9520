/*
 * Gives the content service capability its own EDM entity type and entity set; it adds no fields.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;

@EdmEntity(namespace = Capability.NAMESPACE, name = "ContentServiceCapability", key = "id")
@EdmEntitySet(name = "ContentServiceCapabilities")
public class ContentServiceCapability extends Capability {
}
