/*
 * Implements an unbound OData function that returns this module's build version, read as the
 * Implementation-Version main attribute from the manifest of the archive this class was loaded
 * from. Under JBoss the vfs location is read through the JBoss VFS API; otherwise the location is
 * opened as a jar file. Any failure along the way yields null rather than an error.
 */
package com.jaldeza.web.discovery.datalayer.model.functions;

import com.jaldeza.odata.api.ODataException;
import com.jaldeza.odata.api.edm.annotations.EdmFunction;
import com.jaldeza.odata.api.edm.annotations.EdmReturnType;
import com.jaldeza.odata.api.edm.model.Operation;
import com.jaldeza.odata.api.processor.datasource.factory.DataSourceFactory;
import com.jaldeza.odata.api.service.ODataRequestContext;

import java.io.File;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.jboss.vfs.VFS;
import org.jboss.vfs.VFSUtils;
import org.jboss.vfs.VirtualFile;

@EdmFunction(name = "GetBuildVersionFunction", namespace = "Telmerex.WebDelivery.Platform", isBound = false)
@EdmReturnType(type = "Edm.String")
public class GetBuildVersionFunction implements Operation<String> {

    private static final String PROJECT_VERSION = "Implementation-Version";

    @Override
    public String doOperation(ODataRequestContext requestContext, DataSourceFactory dataSourceFactory) throws ODataException {
        try {
            // The code source location of this class, expected to be a jar whose manifest holds
            // the version.
            URL url = this.getClass().getProtectionDomain().getCodeSource().getLocation();
            Manifest manifest;
            // JBoss serves classes from its virtual file system, which can't be opened as a plain file
            if(url.getProtocol() != null && url.getProtocol().startsWith("vfs")){
                VirtualFile virtualFile = VFS.getChild(url.toURI());
                manifest = VFSUtils.getManifest(virtualFile);

            } else {
                // If the location is a directory rather than a jar, opening it throws and the
                // catch below returns null.
                File file = new File(url.toURI());
                // try-with-resources closes the jar once the manifest is read.
                try (JarFile jarFile = new JarFile(file)) {
                    manifest = jarFile.getManifest();
                }
            }
            Attributes attributes = manifest.getMainAttributes();
            // Returns null when the manifest lacks an Implementation-Version attribute.
            return attributes.getValue(PROJECT_VERSION);
        } catch (Exception e) {
            return null;
        }
    }

}
