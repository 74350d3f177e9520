package com.jaldeza.web.api.dynamic.mapping;

/**
 * Maps publications for which dynamic mappings will be evaluated.
 */
public interface PublicationMapping
{

    /**
     * Gets the ID of the Publication
     *
     * @return The ID of the Publication
     */
    int getPublicationId();

    /**
     * Gets the protocol for the Published content e.g. http
     *
     * @return The protocol for the published content e.g. http
     */
    String getProtocol();

    /**
     * Gets the domain for the Published content
     *
     * @return The domain of the Published content
     */
    String getDomain();

    /**
     * Gets the port for the Published content
     *
     * @return The port for the Published content
     */
    String getPort();

    /**
     * Gets the path of the Published content.
     *
     * @return The path of the Published content.
     */
    String getPath();

    /**
     * Gets the depth of the path scan for the Published content.
     *
     * @return The scan depth
     */
    int getPathScanDepth();

}
