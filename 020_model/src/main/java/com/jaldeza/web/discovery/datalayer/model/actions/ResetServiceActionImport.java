/*
 * Declares the action import "ResetService" that routes to ResetServiceAction, whose check
 * requires being called this way.
 */
package com.jaldeza.web.discovery.datalayer.model.actions;

import com.jaldeza.odata.api.edm.annotations.EdmActionImport;

@EdmActionImport(name = "ResetService", namespace = "Telmerex.WebDelivery.Platform", action = "ResetServiceAction")
public class ResetServiceActionImport {
}
