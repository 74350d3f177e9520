/*
 * Builds one "categories" hierarchical attribute that holds the component's keyword paths. Keyword
 * URI paths are mapped to title paths and a separator is chosen from one path. The base class then
 * renders the hierarchy, and its root nodes are appended under a single attribute element, which
 * is the only node returned. Without keywords, null is returned.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.deployer.PublishTransaction.Keyword;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Injects the Telmerex Categories and Keywords as part of the Fredhopper XML
 */
public class TaxonomyProvider extends AbstractHierarchyProvider {
    private static final Logger LOG = LoggerFactory.getLogger(TaxonomyProvider.class);
    /**
     * Serves as both the value ID and the value of the root attribute.
     */
    private static final String TAXONOMY_HIERARCHY_TYPE = "Categories and Keywords";

    @Override
    public boolean providesHierarchy() {
        return true;
    }

    @Override
    public boolean buildsDocument() {
        return false;
    }

    @Override
    public List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws DataProviderException, ProcessingException {
        LOG.debug("Starting constructing fredhopper hierarchy from Telmerex Taxonomy keywords");

        if (componentPresentation.getComponent().getKeywords().size() > 0) {
            Map<String, String> keywordMap = new HashMap<String, String>();

            for (Keyword keyword : componentPresentation.getComponent().getKeywords().values()) {
                // Keyed by URI path, so keywords with the same URI path collapse into one entry.
                keywordMap.put(keyword.getTcmUriPath(), keyword.getPath());
            }

            // Detect path separator first
            String firstPath = (String) keywordMap.keySet().toArray()[0];
            String pathSeparator = firstPath.startsWith("\\") ? "\\\\" : "/";

            LOG.debug("Using the following pathSeparator for taxonomy paths: " + pathSeparator);

            // Create root node and set it as the rootnode
            Element parentPathElement = SmartTargetXMLUtils.generateFredhopperAttribute("categories", "hierarchical", TAXONOMY_HIERARCHY_TYPE, fredhopperLocale, TAXONOMY_HIERARCHY_TYPE, getActiveDocument());

            // Render the path hierarchy
            List<Node> taxonomyRootNodes = renderPathHierarchy(keywordMap, fredhopperLocale, pathSeparator);

            // Add all root rootNodes to the root
            for (Node taxonomyRootNode : taxonomyRootNodes) {
                parentPathElement.appendChild(taxonomyRootNode);
            }

            // Now return a list with only the "rootest" of all root nodes
            List<Node> nodes = new ArrayList<Node>();
            nodes.add(parentPathElement);

            return nodes;
        } else {
            LOG.debug("There are no classifications found for the components");
        }

        return null;
    }
}
