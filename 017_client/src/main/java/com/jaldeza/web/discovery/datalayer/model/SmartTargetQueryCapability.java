/*
 * Gives the SmartTarget query capability its own EDM entity type and entity set; it adds no
 * fields.
 */
package com.jaldeza.web.discovery.datalayer.model;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;

@EdmEntity(namespace = Capability.NAMESPACE, name = "SmartTargetQueryCapability", key = "id")
@EdmEntitySet(name = "SmartTargetQueryCapabilities")
public class SmartTargetQueryCapability extends Capability {
}
