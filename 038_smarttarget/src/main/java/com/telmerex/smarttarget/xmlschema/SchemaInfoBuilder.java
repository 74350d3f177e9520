/*
 * Reads every schema file listed in a transport package's "Schemas" section and turns each one
 * into a SchemaInfo, keyed by a TCMURI built from the file name. fromTransportPackage parses each
 * file into a DOM and hands it to fromDocument, which selects the top-level complexType and
 * element definitions. Those definitions go to parseComplexType and parseElement, which call each
 * other to descend through inline complex types. parseElement asks getLabel for a display name
 * taken from the schema's Labels annotation. The metadata flag chosen at the top is passed down to
 * every element beneath it, while each complex type looks up its own embedded schema URI.
 */
package com.telmerex.smarttarget.xmlschema;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.utils.SmartTargetNamespaceContext;
import com.telmerex.transport.transportpackage.SchemaKey;
import com.telmerex.transport.transportpackage.Section;
import com.telmerex.transport.transportpackage.TransportPackage;
import com.telmerex.util.TCMURI;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class SchemaInfoBuilder
{
    private static final Logger LOG = LoggerFactory.getLogger(SchemaInfoBuilder.class);
    /**
     * Name of the top-level element whose fields, at any depth, are flagged as metadata fields.
     */
    private static final String METADATA_XMLNAME = "Metadata";


    /**
     * Private so the class is used only through its static methods.
     */
    private SchemaInfoBuilder()
    {
    }


    /**
     * Constructs {@link SchemaInfo} instances for all schemas found in a package.
     * @param transportPackage TransportPackage
     * @return Map from Schema TcmUri to SchemaInfo.
     * @throws ProcessingException Error while reading the package.
     */
    public static Map<TCMURI, SchemaInfo> fromTransportPackage(TransportPackage transportPackage)
            throws ProcessingException
    {
        // Keyed by TCMURI, so if two items yield the same URI the later one replaces the earlier.
        Map<TCMURI, SchemaInfo> schemaInfos = new HashMap<TCMURI, SchemaInfo>();

        // Create document builder
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // The XPath queries in fromDocument select nodes by namespace through
        // SmartTargetNamespaceContext, which needs a namespace-aware DOM.
        dbf.setNamespaceAware(true);

        // Do not resolve external entities or DTDs
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException ex) {
            // A feature that cannot be set is only logged, and parsing goes on with the parser's
            // own default for it.
            LOG.warn("Unable to disable external entity resolution", ex);
        }
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);

        // Find all schemas in package
        Section schemaSection = transportPackage.getProcessorInstructions().getSection("Schemas");
        // Only items that are SchemaKey instances are read; anything else in the section is
        // skipped.
        Iterator schemaIterator = schemaSection.getFileItems();
        while (schemaIterator.hasNext()) {
            Object sectionItem = schemaIterator.next();
            if (sectionItem instanceof SchemaKey) {
                SchemaKey schemaItem = (SchemaKey) sectionItem;
                // The path is plain string concatenation, so the package location and relative
                // path must carry their own separators.
                File schemaFile = new File(
                    transportPackage.getLocationPath() + schemaSection.getRelativePath() + schemaItem.getName());
                if (LOG.isDebugEnabled()) {
                    LOG.debug("Reading schema file: " + schemaFile);
                }
                try {
                    // Underscores in the file name become colons before parsing, so a name a_b_c
                    // becomes a:b:c; a name TCMURI cannot parse raises ParseException.
                    TCMURI tcmUri = new TCMURI(schemaItem.getName().replace("_", ":"));
                    // A fresh DocumentBuilder is made for each file. Any failure aborts the whole
                    // method, so no partial map is ever returned.
                    schemaInfos.put(tcmUri, fromDocument(dbf.newDocumentBuilder().parse(schemaFile)));
                } catch (ParserConfigurationException ex) {
                    throw new ProcessingException("XML parser configuration error", ex);
                } catch (SAXException ex) {
                    throw new ProcessingException("Error while parsing XML file: " + schemaFile, ex);
                } catch (IOException ex) {
                    throw new ProcessingException("Error while reading file: " + schemaFile, ex);
                } catch (ParseException ex) {
                    throw new ProcessingException(
                        "Error while parsing schema name to TcmUri: " + schemaItem.getName(), ex);
                }
            }
        }

        return schemaInfos;
    }


    /**
     * Builds one SchemaInfo from a parsed schema document. Only XPathExpressionException is
     * wrapped here; unchecked exceptions such as NumberFormatException from parseElement pass
     * straight through.
     */
    private static SchemaInfo fromDocument(Document doc)
            throws ProcessingException
    {
        try {
            XPath xpath = XPathFactory.newInstance().newXPath();
            xpath.setNamespaceContext(SmartTargetNamespaceContext.getInstance());

            Map<String, XSComplexType> complexTypes = new HashMap<String, XSComplexType>();
            Map<String, XSElement> elements = new HashMap<String, XSElement>();

            // Get all top-level complexType and element definitions
            NodeList nodes = (NodeList)xpath.evaluate(
                "/tcm:Schema/tcm:Data/tcm:XSD/xsd:schema/xsd:complexType|/tcm:Schema/tcm:Data/tcm:XSD/xsd:schema/xsd:element",
                doc,
                XPathConstants.NODESET);
            int len = nodes.getLength();
            for (int i = 0; i < len; i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    Element element = (Element) node;
                    String name = element.getNodeName();
                    // This compares the qualified node name, so definitions are recognised only
                    // when the document uses the xsd prefix. Under another prefix the XPath still
                    // selects them, but they are skipped here.
                    if (name.equals("xsd:complexType")) {
                        XSComplexType ct = parseComplexType(element, false);
                        // Top-level complex types are never metadata. Entries are keyed by name,
                        // so an unnamed type goes under a null key and a repeated name overwrites
                        // the earlier entry.
                        complexTypes.put(ct.getName(), ct);
                    } else if (name.equals("xsd:element")) {
                        // Only the top-level element named Metadata marks its subtree as metadata.
                        // Top-level elements get no embedded schema URI.
                        boolean inMetadataSection = METADATA_XMLNAME.equals(getAttribute(element, "name"));
                        XSElement el = parseElement(element, inMetadataSection, null);
                        elements.put(el.getName(), el);
                    }
                }
            }

            // Extract general info
            String schemaTitle = (String)xpath.evaluate("/tcm:Schema/tcm:Data/tcm:Title", doc, XPathConstants.STRING);
            // Like the title above, these STRING evaluations return an empty string, not null,
            // when the node is missing.
            String targetNamespace =
                (String)xpath.evaluate("/tcm:Schema/tcm:Data/tcm:XSD/xsd:schema/@targetNamespace",
                    doc,
                    XPathConstants.STRING);
            String publicationURI =
                (String)xpath.evaluate("/tcm:Schema/tcm:Context/tcm:Publication/@xlink:href",
                    doc,
                    XPathConstants.STRING);

            // targetNamespace is stored but only surfaces through SchemaInfoImpl.toString.
            return new SchemaInfoImpl(schemaTitle, targetNamespace, publicationURI, complexTypes, elements);
        } catch (XPathExpressionException ex) {
            throw new ProcessingException("Error while parsing XML schema", ex);
        }
    }


    /**
     * Gets the specified value of an optional attribute.
     * @param element Element
     * @param name  Attribute name
     * @return Null when the attribute is absent or has an empty value.
     */
    private static String getAttribute(Element element, String name)
    {
        String value = element.getAttribute(name);
        // DOM returns an empty string for a missing attribute, so an absent attribute and an empty
        // one both become null here.
        return "".equals(value) ? null : value;
    }


    private static XSComplexType parseComplexType(Element element, boolean isMetadataField)
            throws XPathExpressionException
    {
        String name = getAttribute(element, "name");

        // Determine if this complex type is an embedded schema field, and find the schema's URI if so.
        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(SmartTargetNamespaceContext.getInstance());
        String embeddedSchemaUri = null;
        // Anonymous (inline) complex types have no name, so they are never treated as embedded
        // schema fields.
        if (name != null) {
            // The leading // starts the search at the document root, not at this complexType. Any
            // element anywhere whose type attribute equals this name and carries a
            // tcm:EmbeddedSchema annotation can supply the URI, and the first match in document
            // order wins.
            String query = String.format(
                "//xsd:element[@type='%s']/xsd:annotation/xsd:appinfo/tcm:EmbeddedSchema/@xlink:href", name);
            Node embeddedSchemaUriNode = (Node) xpath.evaluate(query, element, XPathConstants.NODE);
            if (embeddedSchemaUriNode != null) {
                embeddedSchemaUri = embeddedSchemaUriNode.getTextContent();
                LOG.debug(String.format("'%s' is an Embedded Schema Field, pointing to Schema with URI '%s'.",
                    name,
                    embeddedSchemaUri));
            }
        }

        // Get all xsd:elements in the complexType (note: may be nested several details deep, will all be flattened).
        Map<String, XSElement> elements = new HashMap<String, XSElement>();
        // descendant:: reaches elements at any depth, including those inside nested inline complex
        // types, so they all land in this one map; for a repeated name the last one in document
        // order is kept. Nested elements are also parsed again inside the child complex type that
        // parseElement builds.
        NodeList nodes = (NodeList)xpath.evaluate("descendant::xsd:element", element, XPathConstants.NODESET);
        int len = nodes.getLength();
        for (int i = 0; i < len; i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("xsd:element")) {
                // Every element collected here inherits this type's metadata flag and embedded
                // schema URI.
                XSElement el = parseElement((Element) node, isMetadataField, embeddedSchemaUri);
                elements.put(el.getName(), el);
            }
        }

        return new XSComplexType(name, elements);
    }


    private static XSElement parseElement(Element element, boolean isMetadataField, String embeddedSchemaUri)
            throws XPathExpressionException
    {
        String name = getAttribute(element, "name");
        String typeName = getAttribute(element, "type");

        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(SmartTargetNamespaceContext.getInstance());

        String displayName = getLabel(xpath, element, name, isMetadataField, embeddedSchemaUri);

        // Determine type of element
        XSComplexType complexType = null;
        // Without a type attribute the type is inline. A complex type takes precedence; otherwise
        // the base of a direct simpleType restriction becomes the type name.
        if (typeName == null) {
            Element elem =
                (Element)xpath.evaluate("descendant::xsd:complexType", element, XPathConstants.NODE);
            if (elem != null) {
                // The nested type keeps the same metadata flag but computes its own embedded
                // schema URI, which stays null for an unnamed type.
                complexType = parseComplexType(elem, isMetadataField);
            } else {
                elem = (Element)xpath.evaluate("xsd:simpleType/xsd:restriction", element, XPathConstants.NODE);
                if (elem != null) {
                    // Unlike getAttribute, this returns an empty string rather than null when base
                    // is missing.
                    typeName = elem.getAttribute("base");
                }
            }
        }

        // Determine number of occurrences
        String s = getAttribute(element, "minOccurs");
        // Both bounds default to 1 when absent. For example, maxOccurs="unbounded" gives -1 and
        // maxOccurs="3" gives 3; a non-numeric value throws NumberFormatException.
        int minOccurs = s != null ? Integer.parseInt(s) : 1;
        s = getAttribute(element, "maxOccurs");
        int maxOccurs = s != null ? (s.equals("unbounded") ? -1 : Integer.parseInt(s)) : 1;

        return new XSElement(name, displayName, typeName, complexType, minOccurs, maxOccurs, isMetadataField,
            embeddedSchemaUri);
    }


    private static String getLabel(XPath xpath, Element element, String fieldName, boolean isMetadataField,
                                   String embeddedSchemaUri)
    {
        // With fieldName title, no embedded URI and a non-metadata field, this builds
        // [@ElementName='title' and @Metadata='false']. With an embedded URI, the Context test
        // replaces the Metadata test entirely. A null field name is formatted as the text null.
        String predicates = String.format("[@ElementName='%s'", fieldName);
        predicates += embeddedSchemaUri != null ?
                      String.format(" and @Context='%s']", embeddedSchemaUri) :
                      String.format(" and @Metadata='%s']", isMetadataField ? "true" : "false");

        // The query is absolute, so the element passed in only serves as the context node, and the
        // first matching Label in the whole document is used.
        String query =
            "/tcm:Schema/tcm:Data/tcm:XSD/xsd:schema/xsd:annotation/xsd:appinfo/tcm:Labels/tcm:Label" + predicates;

        try {
            Node node = (Node)xpath.evaluate(query, element, XPathConstants.NODE);
            if (node != null) {
                return node.getTextContent();
            }
        } catch (XPathExpressionException e) {
            // Ignore - fallback of displaying field name is fine
        }

        // Reached both when no label matches and when the query fails to evaluate.
        LOG.debug(String.format(
            "Unable to find label for field '%s' - returning field name instead.", fieldName));
        return fieldName; // Display field name instead
    }
}
