/*
 * Stand-in for the OData server API of the host programs (see stubs/odata-server-api/pom.xml).
 */
package com.jaldeza.odata.parser;

import com.jaldeza.odata.api.ODataBadRequestException;
import com.jaldeza.odata.api.edm.model.EntityDataModel;
import com.jaldeza.odata.api.parser.ODataUri;

/**
 * Parses request URIs against an entity data model. The resource path begins at the first segment that
 * names an entity set, an action import or an operation of the model; what stands before it is the service
 * root.
 */
public class ODataUriParser {

    private final EntityDataModel entityDataModel;

    public ODataUriParser(EntityDataModel entityDataModel) {
        this.entityDataModel = entityDataModel;
    }

    public ODataUri parseUri(String uri) throws ODataBadRequestException {
        String[] segments = uri.split("/");
        for (int i = 0; i < segments.length; i++) {
            int open = segments[i].indexOf('(');
            String name = open < 0 ? segments[i] : segments[i].substring(0, open);
            String predicate = open < 0 ? null : segments[i].substring(open + 1, segments[i].lastIndexOf(')'));
            String root = String.join("/", java.util.Arrays.copyOf(segments, i));
            if (entityDataModel.getEntityClass(name) != null) {
                return new ODataUri(root, name, predicate, null, i + 1 < segments.length ? segments[i + 1] : null);
            }
            if (entityDataModel.getActionImportAction(name) != null) {
                return new ODataUri(root, null, null, name, entityDataModel.getActionImportAction(name));
            }
            if (entityDataModel.getOperation(name) != null) {
                return new ODataUri(root, null, null, null, name);
            }
        }
        throw new ODataBadRequestException("The URI names no resource of the service: " + uri);
    }
}
