package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base for providers that turn separator-delimited paths into nested hierarchical Fredhopper
 * attributes under the "categories" attribute id.
 */
public abstract class AbstractHierarchyProvider extends DataProvider {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractHierarchyProvider.class);

    private static final String HIERARCHICAL_ATTRIBUTE_IDENTIFIER = "categories";

    /**
     * Generates the {@link org.w3c.dom.Element}s for a hierarchical structure.
     *
     * @param hierarchies   Map of the TCMURI paths and hierarchical names.
     * @param locale        The locale to generate the {@link org.w3c.dom.Element}s for.
     * @param pathSplitter  The separator between the path elements.
     * @return              List of the root {@link org.w3c.dom.Element}s of the built hierarchical structure.
     */
    protected List<Node> renderPathHierarchy(final Map<String,String> hierarchies, final String locale, final String pathSplitter) {

        //Sort the path array.
        String[] paths = getSortedPathArray(hierarchies.keySet());

        //Add paths to XML.
        List<Node> rootNodes = new ArrayList<Node>(); //This will hold all the rootNodes to return. Only root items will be in this list.
        // createdPaths is new for each tcm path, so ancestors shared by two paths become separate
        // elements and each path adds its own root.
        for (String tcmPath : paths) {
            //This Map will hold all created paths. In the next phase we analyze this map for the parent elements in which we can copy the element into.
            Map<String, Element> createdPaths = new HashMap<String, Element>();

            String path = hierarchies.get(tcmPath);
            LOG.debug("Building hierarchy for path: " + path);
            // split treats pathSplitter as a regex, while the concatenation and lastIndexOf below
            // treat it literally. The splitter must mean the same in both forms. Part j of the
            // name path pairs with part j of the tcm path, so the tcm path needs at least as many
            // parts.
            String[] pathElements = path.split(pathSplitter);
            String[] tcmPathElements = tcmPath.split(pathSplitter);
            String parentPath = "";

            for (int j = 0; j < pathElements.length; j++) {
                String pathElement = pathElements[j];
                String tcmUriPathElement = tcmPathElements[j];

                // Empty segments, such as the one before a leading separator, are skipped. With
                // "/", "/A/B" yields keys "/A" and "/A/B".
                if (StringUtils.isNotEmpty(pathElement)) {
                    String fullPath = parentPath + pathSplitter + pathElement;
                    parentPath = fullPath;

                    if (!createdPaths.containsKey(fullPath)) {
                        //Add to the XML.
                        Element element = SmartTargetXMLUtils.generateFredhopperAttribute(
                                HIERARCHICAL_ATTRIBUTE_IDENTIFIER,
                                "hierarchical",
                                tcmUriPathElement,
                                locale,
                                pathElement,
                                getActiveDocument());

                        createdPaths.put(fullPath, element);
                    }
                }
            }

            //Analyze the createdPaths to nest the elements properly.
            for(Map.Entry<String, Element> mapEntry : createdPaths.entrySet()) {
                String fullPath = mapEntry.getKey();
                // Dropping the last segment gives the parent key. For "/A" this is "", which is
                // never a key, so "/A" becomes a root.
                String pPath = fullPath.substring(0, fullPath.lastIndexOf(pathSplitter));
                Element parentElement = createdPaths.get(pPath);

                if(parentElement == null) {
                    //There is no parent, so this is a root element.
                    rootNodes.add(mapEntry.getValue());
                } else {
                    //Append to the parentElement found in the Map.
                    parentElement.appendChild(mapEntry.getValue());
                }
            }
        }

        return rootNodes;
    }

    /**
     * Gets a sorted {@link String} array of path names based on path length, longest path first.
     *
     * @param paths {@link Set} with the path names.
     * @return      {@link String} array with all the path names, sorted on length.
     */
    protected String[] getSortedPathArray(final Set<String> paths) {
        //Create a temp array for the paths
        String[] tempPaths = new String[paths.size()];
        tempPaths = paths.toArray(tempPaths);

        //Sort the array with the longest paths first.
        Arrays.sort(tempPaths, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                // Lengths are non-negative, so the subtraction cannot overflow. Object sort is
                // stable, so equal-length paths keep their Set iteration order.
                return o2.length() - o1.length();
            }
        });

        return tempPaths;
    }

}
