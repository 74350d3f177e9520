/*
 * Holds trigger type values as value and label pairs and converts them to and from XML with JAXB.
 * The list is built by looking up each raw value's label in a map, written without an XML
 * declaration, and parsed back through a StAX reader with DTD and external entity support turned
 * off.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.util.JAXBUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Root element of the serialized form; the entries appear as repeated TriggerTypeValue elements.
 */
@XmlRootElement(name = "TriggerTypeValues")
public class TriggerTypeValues extends ArrayList<TriggerTypeValue> {
    private static final Logger LOG = LoggerFactory.getLogger(TriggerTypeValues.class);
    public TriggerTypeValues() {
    }

    public TriggerTypeValues(List<String> triggerTypeValues, Map<String, String> triggerTypeLocalizedValues) {
        mergeLists(triggerTypeValues, triggerTypeLocalizedValues);
    }

    /**
     * Returns the list itself so JAXB writes its entries as elements.
     */
    @XmlElement(name = "TriggerTypeValue")
    public List<TriggerTypeValue> getList() {
        return this;
    }

    /**
     * Keeps input order and duplicates; a value missing from the map gets a null label.
     */
    private void mergeLists(List<String> triggerTypeValues, Map<String, String> triggerTypeLocalizedValues) {
        for (String triggerTypeValue : triggerTypeValues) {
            String triggerTypeLocalizedValue = triggerTypeLocalizedValues.get(triggerTypeValue);
            this.add(new TriggerTypeValue(triggerTypeValue,triggerTypeLocalizedValue));
        }
    }

    public String serialize() {
        try {
            JAXBContext jc = JAXBUtil.getContext(TriggerTypeValues.class);
            Marshaller m = jc.createMarshaller();
            try {
                // The JAXB reference implementation and the JDK-internal one name this property
                // differently, so the second name is tried when the first is rejected.
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException e) {
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            StringWriter writer = new StringWriter();
            m.marshal(this, writer);
            return writer.toString();
        } catch (JAXBException e) {
            // Errors are logged and "" is returned; nothing is thrown to the caller.
            LOG.error("Unable to convert a list of values to xml");
        }
        return "";
    }

    public static TriggerTypeValues deSerialize(String triggerTypeValuesXml) {
        StringReader reader = new StringReader(triggerTypeValuesXml);

        try {
            JAXBContext jc = JAXBUtil.getContext(TriggerTypeValues.class);
            Unmarshaller unMarshaller = jc.createUnmarshaller();
            // parse without DTDs and external entities
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // DTD support and external entities are turned off on the factory before the stream
            // reader is created.
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            return (TriggerTypeValues) unMarshaller.unmarshal(inputFactory.createXMLStreamReader(reader));

        } catch (JAXBException | XMLStreamException e) {
            LOG.error("Unable to convert Xml to a TriggerTypeValues object", e);
        }
        // Reached only after a parse error, so callers must handle null.
        return null;
    }

    /**
     * Matches ignoring case; a null argument matches nothing.
     */
    public boolean containsValue(String value) {
        for (TriggerTypeValue triggerTypeValue : this) {
            if (triggerTypeValue.getValue().equalsIgnoreCase(value)) return true;
        }
		return false;
    }

}
