package com.jaldeza.web.ugc.odata.mappers;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NodeList;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Base of the mappers that read an Atom entry.
 */
public class BaseMapper {
    static final String METADATA_NAMESPACE = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";

    /**
     * @return the m:properties element of the Atom entry
     * @throws SAXException when the body is no XML or has no m:properties element
     */
    protected static Node getContentNodeFromXML(String body) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList properties = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)))
                .getElementsByTagNameNS(METADATA_NAMESPACE, "properties");
        if (properties.getLength() == 0) {
            throw new SAXException("The entry has no m:properties element.");
        }
        return properties.item(0);
    }

    /**
     * The text of a property element, or null when it has m:null="true".
     */
    static String getValue(Node property) {
        Node isNull = property.getAttributes().getNamedItemNS(METADATA_NAMESPACE, "null");
        return isNull != null && "true".equals(isNull.getNodeValue()) ? null : property.getTextContent();
    }
}
