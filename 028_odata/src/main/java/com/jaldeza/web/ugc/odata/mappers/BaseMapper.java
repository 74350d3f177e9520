package com.jaldeza.web.ugc.odata.mappers;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base of the mappers that read an Atom entry.
 */
public class BaseMapper {
    static final String METADATA_NAMESPACE = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";

    /**
     * @return the m:properties element of the Atom entry's own content, not of an inline entry
     * @throws SAXException when the body is no XML or has no m:properties element
     */
    protected static Node getContentNodeFromXML(String body) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document entry = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
        NodeList properties = entry.getElementsByTagNameNS(METADATA_NAMESPACE, "properties");
        for (int i = 0; i < properties.getLength(); i++) {
            if (properties.item(i).getParentNode().getParentNode() == entry.getDocumentElement()) {
                return properties.item(i);
            }
        }
        throw new SAXException("The entry has no m:properties element.");
    }

    /**
     * The text of a property element, or null when it has m:null="true" or is no element.
     */
    static String getValue(Node property) {
        if (!(property instanceof Element)) {
            return null;
        }
        Node isNull = property.getAttributes().getNamedItemNS(METADATA_NAMESPACE, "null");
        return isNull != null && "true".equals(isNull.getNodeValue()) ? null : property.getTextContent();
    }
}
