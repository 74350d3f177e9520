/*
 * Builds Fredhopper hierarchy nodes from the structure groups of the pages on which the component
 * presentation appears. Each page maps its structure-group URI path to its title path, and the
 * base class renders that map with a backslash separator. When there are no pages, null is
 * returned.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.deployer.PublishTransaction.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Injects the Telmerex structuregroup information as part of the Fredhopper XML
 */
public class StructureGroupProvider extends AbstractHierarchyProvider {
    private static final Logger LOG = LoggerFactory.getLogger(StructureGroupProvider.class);

    @Override
    public List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws ProcessingException, DataProviderException {
        LOG.debug("Starting constructing fredhopper hierarchy from Telmerex StructureGroups");

        if (componentPresentation.getPages().size() > 0) {
            Map<String, String> pathMap = new HashMap<String, String>();
            LOG.debug("There is page metadata available for folder information");

            for (Page page : componentPresentation.getPages()) {
                // Keyed by URI path, so pages in the same structure group collapse into one entry.
                pathMap.put(page.getStructureGroupTcmUriPath(), page.getStructureGroupPath());
            }

            // The Java literal is two backslash characters.
            return renderPathHierarchy(pathMap, fredhopperLocale, "\\\\");
        } else {
            LOG.debug("There is no structure group metadata available");
        }

        return null;
    }

    @Override
    public boolean providesHierarchy() {
        return true;
    }

    @Override
    public boolean buildsDocument() {
        return false;
    }
}
