/*
 * Turns resolved OData results into response text: write renders an entry, feed or error as Atom
 * XML or as V2 JSON, serviceDocument lists the entity sets of every registered bundle, and
 * metadata emits one EDMX Schema per bundle. Both formats read property values the same way:
 * properties marshals the entry's PropertyWrapper into a DOM through the registry's JAXB context,
 * and the writers read each child element with its m:type and m:null attributes. Feeds and inline
 * links recurse through the Atom pair writeAtomFeed/writeAtomEntry or the JSON pair
 * writeJsonFeed/writeJsonEntry. The injected registry is the only shared state, and each call
 * builds its own stream writer and date format.
 */
package com.jaldeza.web.content.odata.output;

import com.jaldeza.web.content.extension.ODataResourceBundleRegistrationService;
import com.jaldeza.web.content.extension.ODataServiceOperation;
import com.jaldeza.web.content.odata.configuration.ODataExtensionRegistry;
import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;
import com.jaldeza.web.content.odata.input.handler.MediaType;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;
import com.jaldeza.web.content.odata.model.ODataFeed;
import com.jaldeza.web.content.odata.model.ODataInlineFeed;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.content.odata.model.ODataProperty;
import com.jaldeza.web.content.odata.model.ODataType;
import com.jaldeza.web.content.odata.model.metadata.schema.Entity;
import com.jaldeza.web.content.odata.model.metadata.schema.EntityRelation;
import com.jaldeza.web.content.wrappers.PropertyWrapper;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.dom.DOMResult;

import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes entries, feeds and errors as Atom or as OData V2 JSON ({"d":…}), and the service document
 * and the $metadata of the registered extensions.
 */
@Component
public class ODataWriter {
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String APP = "http://www.w3.org/2007/app";
    /**
     * Taken from ODataProperty so that the m:type and m:null lookups on the marshalled property
     * elements use the same namespace URI that the JAXB classes write.
     */
    private static final String METADATA = ODataProperty.METADATA_NAMESPACE;
    private static final String DATA = "http://schemas.microsoft.com/ado/2007/08/dataservices";
    private static final String EDMX = "http://schemas.microsoft.com/ado/2007/06/edmx";
    private static final String EDM = "http://schemas.microsoft.com/ado/2008/09/edm";

    /**
     * Supplies the bundles, the service operations, the JAXB context and the element-type lookup
     * that decides which navigation names appear in the metadata.
     */
    private final ODataExtensionRegistry registry;

    @Autowired
    public ODataWriter(ODataExtensionRegistry registry) {
        this.registry = registry;
    }

    /**
     * Writes a resolved entry, feed or error as a response document.
     */
    public String write(ODataBase result, MediaType format) throws FeedBuildingException {
        try {
            // Any other format, including null, falls through to Atom.
            if (format == MediaType.APPLICATION_JSON) {
                StringBuilder json = new StringBuilder();
                if (result instanceof ODataErrorResponse) {
                    ODataErrorResponse error = (ODataErrorResponse) result;
                    // JSONObject.quote escapes the text and adds the surrounding quotes, so code
                    // "X" with message "not found" gives
                    // {"error":{"code":"X","message":{"lang":"en-US","value":"not found"}}}. There
                    // is no "d" key, which is how a reader tells an error from data.
                    return json.append("{\"error\":{\"code\":").append(JSONObject.quote(error.getCode()))
                            .append(",\"message\":{\"lang\":\"en-US\",\"value\":").append(JSONObject.quote(error.getMessage()))
                            .append("}}}").toString();
                }
                json.append("{\"d\":");
                if (result instanceof ODataFeed) {
                    writeJsonFeed(json, (ODataFeed) result);
                } else {
                    // Anything that is neither an error nor a feed is cast to ODataEntry; another
                    // ODataBase subtype would throw ClassCastException, which the catch below does
                    // not wrap.
                    writeJsonEntry(json, (ODataEntry) result);
                }
                return json.append('}').toString();
            }
            StringWriter out = new StringWriter();
            XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
            xml.writeStartDocument("utf-8", "1.0");
            if (result instanceof ODataErrorResponse) {
                ODataErrorResponse error = (ODataErrorResponse) result;
                // The writer does not bind prefixes by itself, so the m prefix is declared on this
                // element right after it opens, while its start tag can still take namespaces.
                xml.writeStartElement("m", "error", METADATA);
                xml.writeNamespace("m", METADATA);
                writeElement(xml, "m", "code", error.getCode());
                xml.writeStartElement("m", "message", METADATA);
                // Writes xml:lang using the fixed XML namespace, which needs no declaration.
                xml.writeAttribute("xml", XMLConstants.XML_NS_URI, "lang", "en-US");
                xml.writeCharacters(error.getMessage());
                xml.writeEndElement();
                xml.writeEndElement();
            } else if (result instanceof ODataFeed) {
                // root is true so the outermost feed declares the Atom, d and m namespaces that
                // nested entries rely on.
                writeAtomFeed(xml, (ODataFeed) result, true);
            } else {
                writeAtomEntry(xml, (ODataEntry) result);
            }
            // writeEndDocument closes any element still open and ends the document.
            xml.writeEndDocument();
            return out.toString();
        } catch (XMLStreamException | JAXBException | ParseException e) {
            // Only the message of the XML, JAXB or date parse failure is kept; the cause is not
            // attached.
            throw new FeedBuildingException("Unable to write the response: " + e.getMessage());
        }
    }

    private void writeJsonFeed(StringBuilder json, ODataFeed feed) throws JAXBException, ParseException {
        json.append("{\"results\":[");
        for (int i = 0; i < feed.getEntries().size(); i++) {
            // A comma goes before every entry but the first, so two entries give
            // {"results":[{…},{…}]} and an empty feed gives {"results":[]}.
            json.append(i == 0 ? "" : ",");
            writeJsonEntry(json, feed.getEntries().get(i));
        }
        json.append("]}");
    }

    private void writeJsonEntry(StringBuilder json, ODataEntry entry) throws JAXBException, ParseException {
        // The uri is the entry id and the type is the area-qualified type name from
        // qualifiedTypeName.
        json.append("{\"__metadata\":{\"uri\":").append(JSONObject.quote(entry.getId()))
                .append(",\"type\":").append(JSONObject.quote(qualifiedTypeName(entry))).append('}');
        // Each marshalled child becomes a member named by its local name, written in the order the
        // marshaller produced.
        for (Element property : properties(entry.getPropertyWrapper())) {
            json.append(',').append(JSONObject.quote(property.getLocalName())).append(':');
            String type = property.getAttributeNS(METADATA, "type");
            // m:null="true" is checked first, so a null value is written as null whatever its
            // type.
            if ("true".equals(property.getAttributeNS(METADATA, "null"))) {
                json.append("null");
            } else if (ODataType.INT16.getEdmName().equals(type) || ODataType.INT32.getEdmName().equals(type)
                    || ODataType.DOUBLE.getEdmName().equals(type)) {
                // Int16, Int32 and Double text is written unquoted as a JSON number; every other
                // type, including ones not listed here, is quoted as a string.
                json.append(property.getTextContent());
            } else if (ODataType.DATETIME.getEdmName().equals(type)) {
                // The text is parsed with DATE_FORMAT in UTC and written as "\/Date(ms)\/"; a
                // value 1000 ms after the epoch becomes "\/Date(1000)\/". Text that does not parse
                // throws ParseException, which write turns into FeedBuildingException.
                json.append("\"\\/Date(").append(parseDate(property.getTextContent()).getTime()).append(")\\/\"");
            } else {
                json.append(JSONObject.quote(property.getTextContent()));
            }
        }
        for (ODataLink link : entry.getLinks()) {
            // Links follow the properties and are keyed by the link title.
            json.append(',').append(JSONObject.quote(link.getTitle())).append(':');
            ODataInlineFeed inline = link.getLinkedFeed();
            if (inline == null) {
                // Without inline content the link becomes a __deferred object whose uri is the
                // base URL and href joined with no separator added.
                json.append("{\"__deferred\":{\"uri\":").append(JSONObject.quote(entry.getBaseUrl() + link.getHref())).append("}}");
            } else if (inline.getEntry() != null) {
                // An inline entry nests as an object; otherwise the inline feed nests as
                // {"results":[…]}.
                writeJsonEntry(json, inline.getEntry());
            } else {
                writeJsonFeed(json, inline.getFeed());
            }
        }
        json.append('}');
    }

    private void writeAtomFeed(XMLStreamWriter xml, ODataFeed feed, boolean root) throws XMLStreamException, JAXBException {
        xml.writeStartElement("feed");
        if (root) {
            // Nested feeds inside m:inline pass root as false and inherit the declarations of the
            // enclosing entry.
            declareAtomNamespaces(xml, feed.getBaseUrl());
        }
        xml.writeStartElement("title");
        xml.writeAttribute("type", "text");
        xml.writeCharacters(feed.getTitle());
        xml.writeEndElement();
        writeElement(xml, null, "id", feed.getId());
        // formatDate renders UTC, so a literal Z is appended to mark the zone.
        writeElement(xml, null, "updated", formatDate(feed.getUpdated()) + "Z");
        for (ODataEntry entry : feed.getEntries()) {
            writeAtomEntry(xml, entry);
        }
        xml.writeEndElement();
    }

    private void writeAtomEntry(XMLStreamWriter xml, ODataEntry entry) throws XMLStreamException, JAXBException {
        xml.writeStartElement("entry");
        // Only a top-level entry declares the namespaces; entries inside a feed or m:inline use
        // their ancestor's.
        if (entry.isTop()) {
            declareAtomNamespaces(xml, entry.getBaseUrl());
        }
        writeElement(xml, null, "id", entry.getId());
        xml.writeEmptyElement("title");
        xml.writeAttribute("type", "text");
        // The updated element is the time of writing, not a stored value.
        writeElement(xml, null, "updated", formatDate(new Date()) + "Z");
        xml.writeStartElement("author");
        xml.writeEmptyElement("name");
        xml.writeEndElement();
        xml.writeEmptyElement("link");
        xml.writeAttribute("rel", "edit");
        xml.writeAttribute("title", entry.getTypeName());
        // The edit link carries the type name as title and the entry's edit link as href.
        xml.writeAttribute("href", entry.getEditLink());
        for (ODataLink link : entry.getLinks()) {
            xml.writeStartElement("link");
            // rel is the data services namespace plus /related/ plus the link title, and the type
            // says feed or entry from isFeed.
            xml.writeAttribute("rel", DATA + "/related/" + link.getTitle());
            xml.writeAttribute("type", "application/atom+xml;type=" + (link.isFeed() ? "feed" : "entry"));
            xml.writeAttribute("title", link.getTitle());
            xml.writeAttribute("href", link.getHref());
            // Inline content goes inside the link element, wrapped in m:inline, and recurses into
            // a single entry or a feed.
            if (link.getLinkedFeed() != null) {
                xml.writeStartElement("m", "inline", METADATA);
                if (link.getLinkedFeed().getEntry() != null) {
                    writeAtomEntry(xml, link.getLinkedFeed().getEntry());
                } else {
                    writeAtomFeed(xml, link.getLinkedFeed().getFeed(), false);
                }
                xml.writeEndElement();
            }
            xml.writeEndElement();
        }
        xml.writeEmptyElement("category");
        xml.writeAttribute("term", qualifiedTypeName(entry));
        xml.writeAttribute("scheme", DATA + "/scheme");
        xml.writeStartElement("content");
        xml.writeAttribute("type", "application/xml");
        xml.writeStartElement("m", "properties", METADATA);
        for (Element property : properties(entry.getPropertyWrapper())) {
            // Each property is re-emitted in the d namespace and only its m:type and m:null
            // attributes are copied from the marshalled element.
            xml.writeStartElement("d", property.getLocalName(), DATA);
            for (String attribute : new String[]{"type", "null"}) {
                if (property.hasAttributeNS(METADATA, attribute)) {
                    xml.writeAttribute("m", METADATA, attribute, property.getAttributeNS(METADATA, attribute));
                }
            }
            xml.writeCharacters(property.getTextContent());
            xml.writeEndElement();
        }
        // Closes m:properties, content and entry, in that order.
        xml.writeEndElement();
        xml.writeEndElement();
        xml.writeEndElement();
    }

    private static void declareAtomNamespaces(XMLStreamWriter xml, String baseUrl) throws XMLStreamException {
        // Must run while the start tag is still open, since the writer only accepts namespaces and
        // attributes before the element's first child.
        xml.writeDefaultNamespace(ATOM);
        xml.writeNamespace("d", DATA);
        xml.writeNamespace("m", METADATA);
        xml.writeAttribute("xml", XMLConstants.XML_NS_URI, "base", baseUrl);
    }

    /**
     * The AtomPub service document, or {"d":{"EntitySets":[…]}}, of the registered entity sets.
     */
    public String serviceDocument(String baseUrl, MediaType format) throws XMLStreamException {
        // Names are collected in bundle order and then entity order, and both formats list them in
        // that order.
        List<String> entitySets = new ArrayList<>();
        for (ODataResourceBundleRegistrationService bundle : registry.getBundles()) {
            for (Entity entity : bundle.getMetadataEntities()) {
                entitySets.add(entity.getEntitySetName());
            }
        }
        if (format == MediaType.APPLICATION_JSON) {
            // Two sets A and B give {"d":{"EntitySets":["A","B"]}}.
            StringBuilder json = new StringBuilder("{\"d\":{\"EntitySets\":[");
            for (int i = 0; i < entitySets.size(); i++) {
                json.append(i == 0 ? "" : ",").append(JSONObject.quote(entitySets.get(i)));
            }
            return json.append("]}}").toString();
        }
        StringWriter out = new StringWriter();
        XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        xml.writeStartDocument("utf-8", "1.0");
        xml.writeStartElement("service");
        xml.writeDefaultNamespace(APP);
        xml.writeNamespace("atom", ATOM);
        xml.writeAttribute("xml", XMLConstants.XML_NS_URI, "base", baseUrl);
        xml.writeStartElement("workspace");
        // A single workspace titled Default holds every collection.
        writeElement(xml, "atom", "title", "Default");
        for (String entitySet : entitySets) {
            xml.writeStartElement("collection");
            // The href is the bare set name, resolved by clients against the xml:base written on
            // the service element.
            xml.writeAttribute("href", entitySet);
            writeElement(xml, "atom", "title", entitySet);
            xml.writeEndElement();
        }
        // writeEndDocument closes the workspace and service elements.
        xml.writeEndDocument();
        return out.toString();
    }

    /**
     * The EDMX of the registered entity types, their associations and the service operations.
     */
    public String metadata() throws XMLStreamException {
        StringWriter out = new StringWriter();
        XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out);
        xml.writeStartDocument("utf-8", "1.0");
        xml.writeStartElement("edmx", "Edmx", EDMX);
        xml.writeNamespace("edmx", EDMX);
        xml.writeAttribute("Version", "1.0");
        xml.writeStartElement("edmx", "DataServices", EDMX);
        xml.writeNamespace("m", METADATA);
        // DataServiceVersion 2.0 goes on DataServices, under the m prefix declared on the line
        // before.
        xml.writeAttribute("m", METADATA, "DataServiceVersion", "2.0");
        for (ODataResourceBundleRegistrationService bundle : registry.getBundles()) {
            // The extension name serves as the Schema namespace, the EntityContainer name and the
            // prefix of every qualified name in this bundle's section.
            String namespace = bundle.getExtensionName();
            // Keyed by type name so association ends can find their entity; insertion order keeps
            // the registration order, and a repeated type name keeps its first place but the later
            // entity.
            Map<String, Entity> entities = new LinkedHashMap<>();
            for (Entity entity : bundle.getMetadataEntities()) {
                entities.put(entity.getTypeName(), entity);
            }
            // Each relation maps to its multiplicities as {from end, to end}. EntityRelation does
            // not override equals, so keys compare by identity and only the same object listed in
            // two groups collapses, taking the later group's multiplicities.
            Map<EntityRelation, String[]> relations = new LinkedHashMap<>();
            for (EntityRelation relation : bundle.getOneToOneRelationships()) {
                relations.put(relation, new String[]{"1", "1"});
            }
            for (EntityRelation relation : bundle.getOneToManyRelationships()) {
                relations.put(relation, new String[]{"1", "*"});
            }
            for (EntityRelation relation : bundle.getManyToManyRelationships()) {
                relations.put(relation, new String[]{"*", "*"});
            }
            xml.writeStartElement("Schema");
            xml.writeDefaultNamespace(EDM);
            xml.writeAttribute("Namespace", namespace);
            for (Entity entity : entities.values()) {
                xml.writeStartElement("EntityType");
                xml.writeAttribute("Name", entity.getTypeName());
                xml.writeStartElement("Key");
                for (String key : entity.getKeyReferences()) {
                    xml.writeEmptyElement("PropertyRef");
                    xml.writeAttribute("Name", key);
                }
                xml.writeEndElement();
                for (Map.Entry<String, ODataType> property : entity.getProperties().entrySet()) {
                    xml.writeEmptyElement("Property");
                    xml.writeAttribute("Name", property.getKey());
                    xml.writeAttribute("Type", property.getValue().getEdmName());
                    // Nullable comes from the entity per property, printed as "true" or "false".
                    xml.writeAttribute("Nullable", String.valueOf(entity.isNullable(property.getKey())));
                }
                // Each relation that touches this type yields a navigation from this side. For a
                // one-to-many User to Comment, User gets a navigation named by Comment's entity
                // set because its far end is "*", and Comment gets one named "User" because its
                // far end is "1". A type related to itself matches both tests and gets two
                // navigations.
                for (Map.Entry<EntityRelation, String[]> relation : relations.entrySet()) {
                    String from = relation.getKey().getFromType();
                    String to = relation.getKey().getToType();
                    if (from.equals(entity.getTypeName())) {
                        writeNavigation(xml, namespace, relation.getKey(), to, navigationName(entities.get(to), relation.getValue()[1]), from);
                    }
                    if (to.equals(entity.getTypeName())) {
                        writeNavigation(xml, namespace, relation.getKey(), from, navigationName(entities.get(from), relation.getValue()[0]), to);
                    }
                }
                xml.writeEndElement();
            }
            for (Map.Entry<EntityRelation, String[]> relation : relations.entrySet()) {
                xml.writeStartElement("Association");
                // Association names join the two type names, and each End uses the type name as
                // its role and carries the multiplicity.
                xml.writeAttribute("Name", associationName(relation.getKey()));
                writeAssociationEnd(xml, "Type", namespace + "." + relation.getKey().getFromType(), relation.getKey().getFromType(), relation.getValue()[0]);
                writeAssociationEnd(xml, "Type", namespace + "." + relation.getKey().getToType(), relation.getKey().getToType(), relation.getValue()[1]);
                xml.writeEndElement();
            }
            xml.writeStartElement("EntityContainer");
            xml.writeAttribute("Name", namespace);
            // Every bundle's container is marked as the default one.
            xml.writeAttribute("m", METADATA, "IsDefaultEntityContainer", "true");
            for (Entity entity : entities.values()) {
                xml.writeEmptyElement("EntitySet");
                xml.writeAttribute("Name", entity.getEntitySetName());
                xml.writeAttribute("EntityType", namespace + "." + entity.getTypeName());
            }
            for (EntityRelation relation : relations.keySet()) {
                xml.writeStartElement("AssociationSet");
                xml.writeAttribute("Name", associationName(relation));
                xml.writeAttribute("Association", namespace + "." + associationName(relation));
                // AssociationSet ends name entity sets and pass a null multiplicity, so no
                // Multiplicity attribute is written.
                writeAssociationEnd(xml, "EntitySet", entities.get(relation.getFromType()).getEntitySetName(), relation.getFromType(), null);
                writeAssociationEnd(xml, "EntitySet", entities.get(relation.getToType()).getEntitySetName(), relation.getToType(), null);
                xml.writeEndElement();
            }
            for (ODataServiceOperation operation : registry.getServiceOperations()) {
                // Every registered operation is checked against each bundle, and ownsOperation
                // lets exactly one bundle write it.
                if (!ownsOperation(operation, bundle)) {
                    continue;
                }
                xml.writeStartElement("FunctionImport");
                xml.writeAttribute("Name", operation.getServiceOperation());
                String returnType = operation.getMetaReturnType();
                // A bare return type is prefixed with Edm., so "String" becomes "Edm.String",
                // while a name containing a dot is kept as it is.
                xml.writeAttribute("ReturnType", returnType.contains(".") ? returnType : "Edm." + returnType);
                if (operation.getMetaEntitySet() != null) {
                    xml.writeAttribute("EntitySet", operation.getMetaEntitySet());
                }
                // Every function import is declared as GET.
                xml.writeAttribute("m", METADATA, "HttpMethod", "GET");
                for (Map.Entry<String, ODataType> parameter : operation.getMetaParametersMap().entrySet()) {
                    xml.writeEmptyElement("Parameter");
                    xml.writeAttribute("Name", parameter.getKey());
                    xml.writeAttribute("Type", parameter.getValue().getEdmName());
                    xml.writeAttribute("Mode", "In");
                }
                xml.writeEndElement();
            }
            // Closes the EntityContainer and then the Schema of this bundle.
            xml.writeEndElement();
            xml.writeEndElement();
        }
        // Closes DataServices and Edmx.
        xml.writeEndDocument();
        return out.toString();
    }

    /**
     * A navigation is named after the entity set it leads to when it leads to many, else after the
     * type; it is written only when the path parser knows that name.
     */
    private String navigationName(Entity target, String multiplicity) {
        String name = "*".equals(multiplicity) ? target.getEntitySetName() : target.getTypeName();
        // A null result makes writeNavigation skip the navigation; for example "*" with a target
        // whose set is "Comments" yields "Comments" only when the registry knows that element
        // type.
        return registry.getElementType(name) == null ? null : name;
    }

    /**
     * An operation belongs to the container that holds its entity set, else to the first container.
     */
    private boolean ownsOperation(ODataServiceOperation operation, ODataResourceBundleRegistrationService current) {
        String entitySet = operation.getMetaEntitySet();
        ODataResourceBundleRegistrationService first = null;
        // Bundles are scanned in registry order, so the first one holding an entity set of that
        // name decides, and later bundles with the same set name never own the operation.
        for (ODataResourceBundleRegistrationService bundle : registry.getBundles()) {
            if (first == null) {
                first = bundle;
            }
            if (entitySet != null) {
                for (Entity entity : bundle.getMetadataEntities()) {
                    if (entitySet.equals(entity.getEntitySetName())) {
                        return bundle == current;
                    }
                }
            }
        }
        // Reached when the operation has no entity set or no bundle holds it; with an empty
        // registry first stays null.
        return first == current;
    }

    private static void writeNavigation(XMLStreamWriter xml, String namespace, EntityRelation relation, String toRole,
                                        String name, String fromRole) throws XMLStreamException {
        if (name != null) {
            xml.writeEmptyElement("NavigationProperty");
            xml.writeAttribute("Name", name);
            xml.writeAttribute("Relationship", namespace + "." + associationName(relation));
            xml.writeAttribute("FromRole", fromRole);
            xml.writeAttribute("ToRole", toRole);
        }
    }

    private static void writeAssociationEnd(XMLStreamWriter xml, String attribute, String value, String role,
                                            String multiplicity) throws XMLStreamException {
        xml.writeEmptyElement("End");
        xml.writeAttribute(attribute, value);
        xml.writeAttribute("Role", role);
        if (multiplicity != null) {
            xml.writeAttribute("Multiplicity", multiplicity);
        }
    }

    private static String associationName(EntityRelation relation) {
        // Relation User to Comment gives "User_Comment", used in Association, AssociationSet and
        // NavigationProperty alike.
        return relation.getFromType() + "_" + relation.getToType();
    }

    private static String qualifiedTypeName(ODataEntry entry) {
        // The namespace part comes from the entry type's area name, e.g. area "A" and type
        // "Comment" give "A.Comment".
        return entry.getEntryType().getAreaName() + "." + entry.getTypeName();
    }

    private List<Element> properties(PropertyWrapper wrapper) throws JAXBException {
        DOMResult result = new DOMResult();
        // A new Marshaller is made per call from the shared context and marshals into a fresh DOM
        // document.
        registry.getJaxbContext().createMarshaller().marshal(wrapper, result);
        List<Element> properties = new ArrayList<>();
        // The document element is the wrapper itself, so its children are the properties; only
        // Element children are kept, which skips text nodes such as whitespace between them.
        for (Node node = ((Document) result.getNode()).getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                properties.add((Element) node);
            }
        }
        return properties;
    }

    private static void writeElement(XMLStreamWriter xml, String prefix, String name, String text) throws XMLStreamException {
        if (prefix == null) {
            xml.writeStartElement(name);
        } else {
            // Prefix "m" maps to the metadata namespace and any other prefix to Atom; this writes
            // no declaration, so the caller must already have bound the prefix.
            xml.writeStartElement(prefix, name, "m".equals(prefix) ? METADATA : ATOM);
        }
        xml.writeCharacters(text);
        xml.writeEndElement();
    }

    private static String formatDate(Date date) {
        return dateFormat().format(date);
    }

    private static Date parseDate(String text) throws ParseException {
        return dateFormat().parse(text);
    }

    private static SimpleDateFormat dateFormat() {
        // A new format is built on each call because SimpleDateFormat keeps mutable state and this
        // component is shared across requests; UTC matches the Z appended when writing.
        SimpleDateFormat format = new SimpleDateFormat(ODataProperty.DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
