package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

/**
 * Injects the Telmerex folder information as part of the Fredhopper XML
 */
public class FolderDataProvider extends AbstractHierarchyProvider {
    private static final Logger LOG = LoggerFactory.getLogger(FolderDataProvider.class);

    /**
     * Extracts the Telmerex Folder of the component and generates a Fredhopper hierarchy from it.
     *
     * @param componentPresentation The current item
     * @param fredhopperLocale      The locale for this Deployer
     * @return List of nodes
     * @throws DataProviderException Thrown when errors occur during data enrichment
     * @throws ProcessingException   Thrown when processing fails
     */
    @Override
    public List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws ProcessingException, DataProviderException {
        LOG.debug("Starting constructing fredhopper hierarchy from Telmerex Folder structure");

        // Single entry mapping the folder URI path to its title path.
        Map<String, String> pathMap = new HashMap<String, String>();
        LOG.debug("There is component presentation metadata available for folder information");
        pathMap.put(componentPresentation.getComponent().getFolderTcmUriPath(), componentPresentation.getComponent().getFolderPath());

        // The Java literal holds two backslash characters, the same separator the structure group
        // provider passes.
        return renderPathHierarchy(pathMap, fredhopperLocale, "\\\\");
    }

    @Override
    public boolean providesHierarchy() {
        // Contributes a hierarchy; it adds no flat attributes to the active element.
        return true;
    }

    @Override
    public boolean buildsDocument() {
        return false;
    }
}
