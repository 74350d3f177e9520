package com.jaldeza.web.content.extension;

/**
 * The kinds of web service extension.
 */
public enum WebserviceExtensionType {
    WritableService,
    ResourceResolver,
    ServiceOperation
}
