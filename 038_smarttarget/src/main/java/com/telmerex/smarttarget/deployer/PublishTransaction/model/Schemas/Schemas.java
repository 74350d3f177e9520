/*
 * The JAXB root for a "Schemas" XML file, holding one Schema per "Schema" element. deSerialize
 * reads the file when it exists and otherwise returns an empty Schemas object.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Schemas;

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

@XmlRootElement(name = "Schemas")
@XmlAccessorOrder(XmlAccessOrder.UNDEFINED)
@XmlAccessorType(XmlAccessType.PROPERTY)
public class Schemas {

    /**
     * Starts as an empty list, so callers can iterate the result of the missing-file branch
     * without a null check.
     */
    List<Schema> schemas = new ArrayList<Schema>();

    @XmlElement(name = "Schema")
    public List<Schema> getSchemas() {
        return schemas;
    }

    public void setSchemas(List<Schema> schemas) {
        this.schemas = schemas;
    }

    /**
     * Builds a new JAXBContext on every call and unmarshals the whole file at once. JAXBException
     * reaches the caller when the XML does not bind.
     */
    public static Schemas deSerialize(String filename) throws JAXBException, FileNotFoundException {
        File file = new File(filename);
        // A missing file is treated as "no schemas", not as an error.
        if (!file.exists())
            return new Schemas();

        JAXBContext context = JAXBContext.newInstance(Schemas.class);
        Unmarshaller unmarshaller = context.createUnmarshaller();
        FileInputStream in = new FileInputStream(filename);
        try {
            return (Schemas) unmarshaller.unmarshal(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do, the stream is only read
            }
        }

    }
}
