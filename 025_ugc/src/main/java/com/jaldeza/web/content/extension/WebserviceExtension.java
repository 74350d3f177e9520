package com.jaldeza.web.content.extension;

/**
 * An extension of the OData web service. Extensions are listed in
 * META-INF/services/com.jaldeza.web.content.extension.WebserviceExtension and found at start.
 */
public interface WebserviceExtension {

    WebserviceExtensionType getExtensionType();

    String getExtensionName();
}
