/*
 * Flattens a component's XML content into Fredhopper attribute nodes.
 * generateFredhopperFieldsFromXML calls getFieldData, which finds the root element's schema and
 * builds a label prefix from the publication mapping and the schema title. It then sends each
 * child element through processElement, which recurses into embedded complex types and gathers
 * leaf values into FieldData objects keyed by an underscore-joined path. The caller turns each
 * FieldData into a set attribute when it is multi-valued and a single attribute otherwise,
 * resolving category-typed fields to keywords through the component. All working state is local to
 * one call; the class itself holds only constants.
 */
package com.telmerex.smarttarget.deployer.dataprovider;

import com.telmerex.deployer.ProcessingException;
import com.telmerex.smarttarget.deployer.ExcludeSchemaFields;
import com.telmerex.smarttarget.deployer.PublishTransaction.Component;
import com.telmerex.smarttarget.deployer.PublishTransaction.Keyword;
import com.telmerex.smarttarget.performance.Measurements;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.utils.SmartTargetXMLUtils;
import com.telmerex.smarttarget.xmlschema.SchemaInfo;
import com.telmerex.smarttarget.xmlschema.XSComplexType;
import com.telmerex.smarttarget.xmlschema.XSElement;
import com.telmerex.util.TCMURI;
import com.telmerex.util.xml.DOMWriter;

import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility functions for the data providers
 */
final class DataProviderUtils {
    private static final Logger LOG = LoggerFactory.getLogger(DataProviderUtils.class);
    /**
     * When a leaf carries this attribute, the leaf's value is the attribute's value and its text
     * is ignored.
     */
    private static final String XLINK_HREF_ATTR = "xlink:href";
    /**
     * A leaf with this schema type gets the serialized markup of its children as its value instead
     * of plain text.
     */
    private static final String XHTML_TYPE = "tcmi:XHTML";

    private DataProviderUtils() {
    }

    /**
     * Generates Fredhopper XML fields and attributes from the supplied XML element.
     *
     * @param element       specifies the XML element to render
     * @param component     Telmerex component for taxonomy information
     * @param schemaInfo    specifies the schema information for the supplied XML element
     * @param attributeIdPrefix the attribute ID prefix to use
     * @param valueIdPrefix specifies the string to prefix each attribute value with
     * @param activeElement specifies the parent node to add new nodes to
     * @param activeDocument the current active XML document
     * @param fredhopperLocale the current locale for the Fredhopper Fields
     * @throws ProcessingException if anything goes wrong
     */

    public static void generateFredhopperFieldsFromXML(Element element, Component component, SchemaInfo schemaInfo, String attributeIdPrefix, String valueIdPrefix, Element activeElement, Document activeDocument, String fredhopperLocale) throws ProcessingException {
        // Paired with the stop call at the end of the method under the same label.
        Measurements.start("GenerateFredhopperFields");
        Collection<FieldData> fields = getFieldData(element, schemaInfo);
        for (FieldData data : fields) {
            // Both IDs end in the field path. For example, prefixes "content_" and "item1_" with
            // path "body_title" give attributeId "content_body_title" and valueId
            // "item1_body_title".
            final String attributeId = attributeIdPrefix + data.getPath();
            final String valueId = valueIdPrefix + data.getPath();
            final String displayName = data.getDisplayName();
            final String dataType = data.getTypeName();

            boolean isKeywordField = false;
            String categoryXmlName = null;
            // A type name of the form "category:X" marks a keyword field. X, such as "Colors" from
            // "category:Colors", is the category XML name used later to resolve keyword titles.
            if (dataType != null && dataType.startsWith("category:")) {
                isKeywordField = true;
                categoryXmlName = data.getTypeName().substring("category:".length());
            }
            // Exclusion is tested before any node is generated, so an excluded field produces
            // nothing at all.
            if (ExcludeSchemaFields.contains(attributeIdPrefix, data.getPath(), data.getName(), data.getEmbeddedSchemaUri())) {
                continue;
            }

            // A multi-valued field sends all its collected values to one set attribute. Keyword
            // fields also pass the component and category name so the values can be resolved as
            // keywords; plain fields pass null for both.
            if (data.isMultiValue()) {
                if (isKeywordField) {
                    SmartTargetXMLUtils.generateFredhopperSetAttribute(attributeId, displayName, valueId, fredhopperLocale, data.getValues(), activeElement, activeDocument, true, component, categoryXmlName);
                } else {
                    SmartTargetXMLUtils.generateFredhopperSetAttribute(attributeId, displayName, valueId, fredhopperLocale, data.getValues(), activeElement, activeDocument, false, null, null);
                }
            } else {
                if (isKeywordField) {
                    // The list holds at least one entry, because processElement creates a
                    // FieldData only when it is about to add a value. Only the first entry is used
                    // here.
                    String keywordTitle = data.getValues().get(0);
                    // For a keyword field the keyword's URI becomes the value ID and its title the
                    // value, with type "list", in place of the prefixed valueId and the raw text.
                    Keyword keyword = component.getKeywordFromTitle(keywordTitle, categoryXmlName);
                    LOG.debug(String.format("Found keyword with Uri %s ('%s') for field %s.", keyword.getId(), keyword.getTitle(), displayName));
                    SmartTargetXMLUtils.generateFredhopperAttribute(attributeId, displayName, "list", keyword.getId().toString(), fredhopperLocale, keyword.getTitle(), activeElement, activeDocument);
                } else {
                    // A plain single value takes its Fredhopper type from the schema type: "float"
                    // for xsd:decimal and "text" for anything else, including null.
                    SmartTargetXMLUtils.generateFredhopperAttribute(attributeId, displayName, getFredhopperFieldType(data.getTypeName()), valueId, fredhopperLocale, data.getValues().get(0), activeElement, activeDocument);
                }
            }

        }
        Measurements.stop("GenerateFredhopperFields");
    }

    /**
     * POJO for Fredhopper XML field data
     */
    private static final class FieldData {

        /**
         * Underscore-joined chain of element names from just below the root down to the leaf. It
         * is also the map key under which repeated elements are merged.
         */
        private final String path;
        private final String name;
        private final String displayName;
        private final String typeName;
        private final List<String> values;
        /**
         * True when the leaf or any embedded element above it is multi-valued.
         */
        private final boolean multiValue;
        private final String embeddedSchemaUri;

        /**
         * Field metadata
         *
         * @param path           the path
         * @param name           the name
         * @param displayName    the display name
         * @param typeName       the type name
         * @param multiValue     the multi-value flag
         * @param embeddedSchema the embedded schema uri
         */
        public FieldData(String path, String name, String displayName, String typeName, boolean multiValue, String embeddedSchema) {
            this.path = path;
            this.name = name;
            this.displayName = displayName;
            this.typeName = typeName;
            // Starts empty and grows only through addValue.
            this.values = new ArrayList<String>();
            this.multiValue = multiValue;
            this.embeddedSchemaUri = embeddedSchema;

        }

        /**
         * Gets path.
         *
         * @return the path
         */
        public String getPath() {
            return path;
        }

        /**
         * Gets name.
         *
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets display name.
         *
         * @return the display name
         */
        public String getDisplayName() {
            return displayName;
        }

        /**
         * Gets type name.
         *
         * @return the type name
         */
        public String getTypeName() {
            return typeName;
        }

        /**
         * Gets values.
         *
         * @return the values
         */
        public List<String> getValues() {
            // Callers get a read-only view, so they cannot change the list, but values added later
            // through addValue still show through it.
            return Collections.unmodifiableList(values);
        }

        /**
         * Add value.
         *
         * @param value the value
         */
        public void addValue(String value) {
            values.add(value);
        }

        /**
         * Gets multiValue.
         *
         * @return boolean
         */
        public boolean isMultiValue() {
            return multiValue;
        }

        /**
         * Gets the embedded schema
         *
         * @return String
         */
        public String getEmbeddedSchemaUri() {
            return embeddedSchemaUri;
        }
    }


    /**
     * Gets the field data.
     *
     * @param element    the current element (should be top level)
     * @param schemaInfo the schema info
     * @return the field data
     */
    private static Collection<FieldData> getFieldData(Element element, SchemaInfo schemaInfo) {
        // Keyed by path, so repeated occurrences of the same leaf add to one FieldData instead of
        // creating new fields. Because a HashMap backs it, the returned fields come in no defined
        // order.
        Map<String, FieldData> fieldData = new HashMap<String, FieldData>();

        // The root is looked up by node name. Without a schema entry for it, no fields are
        // produced.
        XSElement elementSchema = schemaInfo.getElement(element.getNodeName());
        if (elementSchema == null) {
            LOG.warn("No schema information for element type: " + element.getNodeName());
            return Collections.emptyList();
        }

        String typeName = elementSchema.getTypeName();
        XSComplexType complexType = elementSchema.getComplexType();
        // An element can carry its complex type inline or refer to it by name; the lookup by name
        // is the fallback.
        if (complexType == null && typeName != null) {
            complexType = schemaInfo.getComplexType(typeName);
        }

        // For example, a publication mapping "Web" and schema title "Article" give "Web -
        // Article". With no mapping, or when the URI fails to parse, the prefix is just "Article".
        String labelPrefix = "";
        String publicationURI = schemaInfo.getPublicationURI();
        if (!StringUtils.isEmpty(publicationURI)) {
            try {
                TCMURI parsedPublicationURI = new TCMURI(publicationURI);
                String publication = ConfigurationUtility.getPublicationMapping(parsedPublicationURI);
                if (!StringUtils.isEmpty(publication)) {
                    labelPrefix = publication + " - ";
                }
            } catch (ParseException e) {
                // The parse failure is only logged and the prefix stays empty, so field generation
                // goes on.
                LOG.warn("Invalid publication URI associated with the Schema: " + publicationURI, e);
            }
        }
        labelPrefix += schemaInfo.getTitle();

        if (complexType != null) {
            // top level
            NodeList nodes = element.getChildNodes();
            int len = nodes.getLength();
            for (int i = 0; i < len; i++) {
                Node node = nodes.item(i);
                // Text, comment and other non-element children are skipped.
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element e = (Element) node;
                // The result is null when the complex type does not declare this child, and
                // processElement then treats the child as a text field.
                XSElement childElementSchema = complexType.getElement(node.getNodeName());
                // Top-level children start with no path and no multi-valued parent.
                processElement(e, childElementSchema, schemaInfo, labelPrefix, null, false, fieldData);
            }
        } else {
            LOG.warn("Top-level element is of a simple type (there's something wrong with the schema)");
            return Collections.emptyList();
        }

        return fieldData.values();
    }

    /**
     * A complex type marks an embedded schema: its element children are visited with a longer path
     * and label. Any other element is a leaf, and its value is appended to the FieldData for its
     * path. The multi-value flag is ORed downward, so every leaf below a multi-valued embedded
     * element is multi-valued too.
     */
    private static void processElement(Element element, XSElement elementSchema, SchemaInfo schemaInfo, String processedTitle, String processedPath, boolean isParentMultiValue, Map<String, FieldData> fieldData) {
        // schema info
        boolean isMultiValue = false;
        String typeName = null;
        XSComplexType complexType = null;

        String namespace = element.getNamespaceURI();

        // Without schema info, isMultiValue stays false, typeName stays null and complexType stays
        // null. The element then takes the leaf branch and its trimmed text becomes the value.
        if (elementSchema != null) {
            isMultiValue = elementSchema.isMultiValue();
            typeName = elementSchema.getTypeName();
            complexType = elementSchema.getComplexType();
            if (complexType == null && typeName != null) {
                complexType = schemaInfo.getComplexType(typeName);
            }
        } else {
            LOG.warn("Element without schema information will be treated as text field: "
                    + element.getNodeName() + ", namespace: " + namespace);
        }

        // The path chains every embedded level; for a/b/c the leaf path is "a_b_c".
        String path = (processedPath != null) ? processedPath + "_" + element.getNodeName() : element.getNodeName();

        if (complexType != null) {
            // embedded schema
            NodeList nodes = element.getChildNodes();

            // elementSchema is non-null here, because complexType can only be set inside the null
            // check above. For example, "Web - Article" plus "Address" gives "Web - Article -
            // Address", and a leaf "City" below it is labelled "Web - Article - Address - City".
            String labelPrefix = processedTitle + " - " + elementSchema.getDisplayName();
            int len = nodes.getLength();
            for (int i = 0; i < len; i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                Element e = (Element) node;
                XSElement childElementSchema = complexType.getElement(node.getNodeName());
                processElement(e, childElementSchema, schemaInfo, labelPrefix, path, isParentMultiValue || isMultiValue, fieldData);
            }
        } else {
            // actual content
            String name = element.getNodeName();
            String displayName = processedTitle + " - " + ((elementSchema != null) ? elementSchema.getDisplayName() : name);
            // Without a schema this is an empty string rather than null, and it goes to the
            // exclusion check in that form.
            String embeddedSchemaUri = (elementSchema != null) ? elementSchema.getEmbeddedSchemaUri() : "";

            // The first occurrence of a path fixes name, label, type and multi-value flag; later
            // occurrences only add values. For example, two "tag" leaves under a multi-valued
            // embedded element give one field with two values.
            FieldData data = fieldData.get(path);
            if (data == null) {
                boolean multiValueField = isParentMultiValue || isMultiValue;
                data = new FieldData(path, name, displayName, typeName, multiValueField, embeddedSchemaUri);
                fieldData.put(path, data);
            }
            data.addValue(getFredhopperFieldValue(element, typeName));
        }
    }


    /**
     * An xlink:href attribute takes priority over the type. Next, for XHTML each child node is
     * serialized non-canonically and the results are joined, leaving out the element's own tag.
     * Otherwise the value is the trimmed text of the element and all its descendants.
     */
    private static String getFredhopperFieldValue(Node node, String type) {
        String value;
        Node attr = node.getAttributes().getNamedItem(XLINK_HREF_ATTR);
        if (attr != null) {
            value = attr.getNodeValue();
        } else if (type != null && XHTML_TYPE.equals(type)) {
            StringWriter writer = new StringWriter();
            DOMWriter domWriter = new DOMWriter();
            domWriter.setOutput(writer);
            domWriter.setCanonical(false);

            NodeList children = node.getChildNodes();
            int len = children.getLength();
            for (int i = 0; i < len; i++) {
                Node child = children.item(i);
                domWriter.write(child);
            }
            value = writer.toString();
        } else {
            value = node.getTextContent().trim();
        }
        return value;
    }

    /**
     * Only xsd:decimal maps to "float"; every other value, null included, gives "text".
     */
    private static String getFredhopperFieldType(String schemaType) {
        String type = "text";
        if (schemaType != null && "xsd:decimal".equals(schemaType)) {
            type = "float";
        }
        return type;
    }
}
