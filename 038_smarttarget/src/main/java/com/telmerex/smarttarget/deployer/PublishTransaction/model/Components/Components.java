/*
 * Root of a Components XML document: the list of Component entries that JAXB fills through the
 * property accessors, a lookup by component id, and a static loader. deSerialize returns an empty
 * Components when the file does not exist. Otherwise it unmarshals through a StAX reader with
 * external entity support off, and closes the reader and the stream in nested finally blocks.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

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

@XmlRootElement(name = "Components")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Components {
    /**
     * Starts empty, so lookups on a new instance simply find nothing.
     */
    private List<Component> components = new ArrayList<>();
    /**
     * Gets the collection of components.
     *
     * @return a collection of Component objects.
     */
    @XmlElement(name = "Component", required = true)
    public List<Component> getComponents() {
        return components;
    }

    /**
     * Sets the collection of components.
     * @param value the collection of Component objects.
     */
    public void setComponents(List<Component> value) {
        this.components = value;
    }

    /**
     * Linear scan with a case-insensitive id comparison; the first matching component in list
     * order is returned, and null when none matches.
     */
    public Component getComponent(String componentId)
    {
        for (Component component : getComponents()) {
            if (component.getId().equalsIgnoreCase(componentId))
            {
                return component;
            }
        }
        return null;
    }

    /**
     * An absent file yields an empty Components rather than an error, so callers cannot tell it
     * from a document without entries.
     */
    public static Components deSerialize(String filename) throws JAXBException, FileNotFoundException
    {
        File file = new File(filename);

        if(!file.exists())
        {
            return new Components();
        }

        JAXBContext context = JAXBContext.newInstance(Components.class);

        Unmarshaller unmarshaller=context.createUnmarshaller();

        // external entities in the file are not resolved
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        Components restoredComponents;
        // Opened before the try, so when opening fails nothing needs closing and the
        // FileNotFoundException goes straight to the caller.
        FileInputStream in = new FileInputStream(filename);
        try {
            XMLStreamReader reader = inputFactory.createXMLStreamReader(in);
            // The inner finally closes the reader even when unmarshalling fails; a failure while
            // closing is an XMLStreamException and is wrapped below like a read failure.
            try {
                restoredComponents = (Components)unmarshaller.unmarshal(reader);
            } finally {
                reader.close();
            }
        } catch (XMLStreamException e) {
            // Wrapping leaves JAXBException as the only checked error callers see besides
            // FileNotFoundException.
            throw new JAXBException(e);
        } finally {
            // Close errors on the stream are ignored so they cannot replace the result or an
            // exception already thrown.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return restoredComponents;
    }
}
