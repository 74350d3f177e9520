/*
 * Adds schematitle and schemaid attributes for the component's schema directly to the active
 * output element. getFredhopperXMLData takes the schema ID and scans the "Schemas" section of the
 * transport package for a SchemaKey with the same ID. For each match it builds the schema file's
 * path and hands it to generateSchemaInformation, which parses the file, reads the title with an
 * XPath query and writes both attributes. Nothing is returned; the output goes to the active
 * element and document the DataProvider base supplies. Errors while reading or parsing the file
 * are logged, and the component then gets no schema attributes.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.PublishTransaction.Component;
import com.telmerex.smarttarget.deployer.PublishTransaction.ComponentPresentation;
import com.telmerex.smarttarget.deployer.PublishTransaction.Schema;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.transport.transportpackage.ProcessorInstructions;
import com.telmerex.transport.transportpackage.SchemaKey;
import com.telmerex.transport.transportpackage.Section;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Injects the FredHopper attributes for the Telmerex schema
 */
public class SchemaProvider extends DataProvider {
    private static final Logger LOG = LoggerFactory.getLogger(SchemaProvider.class);

    /**
     * Generates the schemaid and schematitle attributes based on the schema of the current component.
     *
     */
    public List<Node> getFredhopperXMLData(ComponentPresentation componentPresentation, String fredhopperLocale) throws ProcessingException {
        Component component = componentPresentation.getComponent();
        Schema schema = component.getSchema();
        // Both sides of the match below are compared as strings through toString.
        String schemaId = schema.getId().toString();

        LOG.debug(String.format("Generating schema information for component / schema combination: %s / %s", component.getId(), schemaId));

        ProcessorInstructions processorInstructions = getTransportPackage().getProcessorInstructions();
        Section schemaSection = processorInstructions.getSection("Schemas");

        // Loop through all schemas and only do something if the schemaId is found
        @SuppressWarnings("rawtypes")
        java.util.Iterator schemaIterator = schemaSection.getFileItems();
        // Items that are not SchemaKey instances are skipped. Every key with a matching ID
        // triggers generation, so two keys sharing an ID would add the attributes twice.
        while (schemaIterator.hasNext()) {
            Object sectionItem = schemaIterator.next();
            if (sectionItem instanceof SchemaKey) {
                SchemaKey schemaItem = (SchemaKey) sectionItem;
                if (schemaItem.getId().toString().equals(schemaId)) {
                    // Open the schema as XML in order to extract custom metadata information
                    File schemaFile = new File(getTransportPackage().getLocationPath() + schemaSection.getRelativePath() + schemaItem.getName());
                    generateSchemaInformation(componentPresentation, schemaFile, schemaId, fredhopperLocale);
                }
            }
        }

        // Deliberate: we insert the fredhopper fields directly into the output XML element
        return null;
    }

    /**
     * Parses the schema file, reads its title and, only when the title is non-empty, writes the
     * title and ID attributes.
     */
    private void generateSchemaInformation(ComponentPresentation componentPresentation, File schemaFile, String schemaId, String fredhopperLocale) {
        try {
            LOG.debug("Loading schema metadata file for retrieving schema name for schema: " + schemaId);

            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the prefixed steps in the XPath query to match
            // elements.
            builderFactory.setNamespaceAware(true);
            // Do not resolve external entities or DTDs
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();

            Document schemaDocument = documentBuilder.parse(schemaFile);

            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpathEvaluator = xpathFactory.newXPath();
            // Every prefix resolves to this one namespace URI, so the "tcm" prefix in the query
            // below matches it.
            NamespaceContext namespaceContext = new NamespaceContext() {

                public String getNamespaceURI(String prefix) {
                    return "http://www.telmerex.com/ContentManager/5.0";
                }

                // Dummy implementation - not used!
                public Iterator getPrefixes(String val) {
                    return null;
                }

                // Dummy implementation - not used!
                public String getPrefix(String uri) {
                    return null;
                }
            };

            xpathEvaluator.setNamespaceContext(namespaceContext);
            // When no title node matches, evaluate gives an empty string, which leads to the debug
            // branch.
            String schemaName = xpathEvaluator.evaluate("/tcm:Schema/tcm:Data/tcm:Title/text()", schemaDocument);

            if (schemaName == null || schemaName.isEmpty()) {
                LOG.debug("Unable to read the schema meta information");
            } else {
                String itemIdString = componentPresentation.getItemIdentifier();

                LOG.debug("Generating fredhopper attribute for schematitle: " + schemaName);
                // The title's value ID is the item identifier plus "_schematitle", unique per
                // item. The ID attribute is a "list" whose value ID and value are both schemaId,
                // so every item with that schema carries the same list value.
                SmartTargetXMLUtils.generateFredhopperAttribute("schematitle", "text", itemIdString + "_schematitle", fredhopperLocale, schemaName, getActiveElement(), getActiveDocument());
                LOG.debug("Generating fredhopper attribute for schemaId: " + schemaId);
                SmartTargetXMLUtils.generateFredhopperAttribute("schemaid", "list", schemaId, fredhopperLocale, schemaId, getActiveElement(), getActiveDocument());

            }

        } catch (FileNotFoundException e) {
            LOG.error("Unable to find the schema metadata file", e);
        } catch (XPathExpressionException e) {
            LOG.error("Unable to retrieve schema meta information from schema file", e);
        } catch (SAXException e) {
            LOG.error("Unable to parse the schema metadata file", e);
        } catch (IOException e) {
            LOG.error("Unable to read the schema metadata file", e);
        } catch (ParserConfigurationException e) {
            LOG.error("Unable to retrieve document builder factory (no XML providers present?)", e);
        }
    }

    /**
     * Reports flat attributes written into the active document, not a hierarchy.
     */
    @Override
    public boolean providesHierarchy() {
        return false;
    }

    @Override
    public boolean buildsDocument() {
        return true;
    }
}
