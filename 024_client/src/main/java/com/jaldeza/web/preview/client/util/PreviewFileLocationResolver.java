/*
 * Builds absolute file paths for component presentations under a storage folder read from the
 * PreviewService client configuration. getInstance() creates the single resolver lazily, using
 * double-checked locking on a volatile field. The constructor fails with ConfigurationException
 * when no FileLocation is set. getFileLocation() then joins a root folder, an optional
 * per-publication layout and a file name built from the template id, the component id and the
 * type's extension.
 */
package com.jaldeza.web.preview.client.util;

import com.jaldeza.web.preview.util.ConfigurationHolder;
import com.telmerex.configuration.Configuration;
import com.telmerex.configuration.ConfigurationException;
import com.telmerex.configuration.ConfigurationHelper;
import com.telmerex.dcp.ComponentPresentation;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreviewFileLocationResolver {

    private static final Logger LOG = LoggerFactory.getLogger(PreviewFileLocationResolver.class);

    private static volatile PreviewFileLocationResolver instance;

    private String storageLocation;
    private boolean isDefault;

    public static PreviewFileLocationResolver getInstance() throws ConfigurationException {
        if (instance == null) {
            synchronized (PreviewFileLocationResolver.class) {
                if (instance == null) {
                    // If the constructor throws, instance stays null, so a later call tries again.
                    instance = new PreviewFileLocationResolver();
                }
            }
        }

        return instance;
    }

    private PreviewFileLocationResolver() throws ConfigurationException {
        Configuration previewConfiguration = ConfigurationHelper.getConfiguration(
                ConfigurationHolder.getInstance().getClientConfiguration(), "/ServiceConfig/PreviewService");

        this.storageLocation = previewConfiguration.getAttribute("FileLocation");

        if (storageLocation == null || storageLocation.isEmpty()) {
            throw new ConfigurationException("Unable to configure filesystem handler, no path was specified");
        }

        // DefaultFileSystem defaults to "false"; any value other than "true" (ignoring case) keeps
        // the flat layout.
        this.isDefault = Boolean.valueOf(previewConfiguration.getAttribute("DefaultFileSystem", "false"));
    }

    public String getFileLocation(ComponentPresentation presentation, ComponentPresentationTypeEnum type, String presentationRoot) {
        LOG.debug("Retrieving default data location for publication: " + presentation.getPublicationId());
        LOG.debug("Looking for location for component presentation type: " + type);

        // A non-null presentationRoot replaces the configured storage location for this call only.
        Path path = Paths.get(presentationRoot == null ? storageLocation : presentationRoot);

        if (isDefault) {
            // With the default layout, publication 5 and type JSP give the folder
            // root/pub5/dcp/jsp.
            path = path.resolve("pub" + presentation.getPublicationId())
                    .resolve("dcp")
                    .resolve(type.getBaseFolderName());
        }

        LOG.debug("getFile(): Location found: " + path);
        // The file name is dcp, then the template id, an underscore, the component id and the
        // extension, so template 12, component 34 and JSP give dcp12_34.jsp.
        return path.resolve(
                "dcp" + presentation.getComponentTemplateId() + "_" +
                        presentation.getComponentId() + type.getExtension()
        ).toAbsolutePath().toString();
    }

}
