package com.telmerex.smarttarget.attributes;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class extends Array List of type AttributeValue class and it is used for JAXB marshalling an object into XML with dynamic API calls.
 *
 */
@XmlRootElement(name = "Values", namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
public class AttributeValues extends ArrayList<AttributeValue> {

    private static final Logger LOG = LoggerFactory.getLogger(AttributeValues.class);

    @XmlElement(name = "values", namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private List<AttributeValue> getList() {
        return this;
    }

    /**
     * Returns the xML version of the object.
     *
     * @return The xML version of the object.
     */
    public String serialize() {
        StringWriter writer = new StringWriter();
        try {
            JAXBContext jc = JAXBContext.newInstance(AttributeValues.class);

            Marshaller m = jc.createMarshaller();
            // Remove XML-doc marker, e.g.: <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
            try {
                // Property name of the JAXB reference implementation
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException exc) {
                // Property name of the JDK-internal JAXB implementation
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal(this, writer);
            return writer.toString();
        } catch (JAXBException e) {
            LOG.error("Unable to serialize AttributeValues to xml", e);
            return "";
        }
    }

    /**
     * Returns deserialized XML, in the form of an object.
     *
     * @param valuesXml The XML to deserialize
     *
     * @return An object created from an XML source.
     */
    public static AttributeValues deserialize(String valuesXml) {
        StringReader reader = new StringReader(valuesXml);
        try {
            JAXBContext jc = JAXBContext.newInstance(AttributeValues.class);
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            // Read without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(reader);

            return (AttributeValues) unmarshaller.unmarshal(xmlReader);
        } catch (JAXBException e) {
            LOG.error("Unable to deserialize XML into an AttributeValues object", e);
            return null;
        } catch (XMLStreamException e) {
            LOG.error("Unable to deserialize XML into an AttributeValues object", e);
            return null;
        }
    }

}
