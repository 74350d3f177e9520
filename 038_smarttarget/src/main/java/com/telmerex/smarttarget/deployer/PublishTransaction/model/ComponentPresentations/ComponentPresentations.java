/*
 * Root of a ComponentPresentations XML document: a list of ComponentPresentation entries that JAXB
 * fills through the property accessors, plus a static loader that reads such a document from a
 * file. deSerialize returns an empty collection when the file is absent. Otherwise it unmarshals
 * through a StAX reader with external entity support switched off, and closes the reader and the
 * stream whatever the outcome.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

@XmlRootElement(name = "ComponentPresentations")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class ComponentPresentations {
    /**
     * Starts as an empty list, so a new instance yields an empty list rather than null; the setter
     * can replace it with any list.
     */
    private List<ComponentPresentation> cps = new ArrayList<ComponentPresentation>();
    /**
     * Gets the collection fo component presentations.
     *
     * @return an collection fo ComponentPresentation objects.
     */
    @XmlElement(name = "ComponentPresentation", required = true)
    public List<ComponentPresentation> getComponentPresentations() {
        return cps;
    }

    /**
     * Sets the collection of component presentations.
     * @param value the collection of ComponentPresentation objects.
     */
    public void setComponentPresentations(List<ComponentPresentation> value) {
        this.cps = value;
    }

    /**
     * A missing file is not an error, so the caller cannot tell an absent file from a document
     * without entries.
     */
    public static ComponentPresentations deSerialize( String filename) throws JAXBException, FileNotFoundException
    {
        File file = new File(filename);

        if(!file.exists())
        {
            return new ComponentPresentations();
        }

        JAXBContext context = JAXBContext.newInstance(ComponentPresentations.class);

        Unmarshaller unmarshaller=context.createUnmarshaller();

        // external entities in the file are not resolved
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        ComponentPresentations restoredCPs;
        // Opened outside the try, so a FileNotFoundException here, for example a file removed
        // after the exists check, reaches the caller with nothing left to close.
        FileInputStream in = new FileInputStream(filename);
        XMLStreamReader reader = null;
        try {
            reader = inputFactory.createXMLStreamReader(in);
            // The cast relies on the root element mapping to ComponentPresentations, the only
            // class bound in this context.
            restoredCPs = (ComponentPresentations)unmarshaller.unmarshal(reader);
        } catch (XMLStreamException e) {
            // Stream errors are wrapped, so apart from FileNotFoundException callers only deal
            // with JAXBException.
            throw new JAXBException(e);
        } finally {
            // The reader stays null when creating it failed, hence the check; close errors on both
            // resources are swallowed so they never replace the result or an exception already
            // thrown.
            if (reader != null) {
                try { reader.close(); } catch (XMLStreamException ce) { }
            }
            try { in.close(); } catch (IOException ce) { }
        }
        return restoredCPs;
    }
}
