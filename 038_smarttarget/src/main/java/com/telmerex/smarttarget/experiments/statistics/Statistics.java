/*
 * Holds a list of publications for XML binding and turns itself into an XML string. serialize
 * marshals this object through a JAXB context built on each call, drops the XML declaration using
 * whichever property name the JAXB implementation accepts, and returns an empty string on failure.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "Statistics")
public class Statistics {

    private static final Logger LOG = LoggerFactory.getLogger(Statistics.class);

    /**
     * Starts as an empty list, so getPublications returns a usable list until setPublications
     * replaces it.
     */
    private Publications publications = new Publications();

    /**
     * The wrapper and element names nest each entry as a Publication element inside one
     * Publications element.
     */
    @XmlElementWrapper(name = "Publications")
    @XmlElement(name = "Publication")
    public Publications getPublications() {
        return publications;
    }

    public void setPublications(Publications publications) {
        this.publications = publications;
    }

    public String serialize()
    {
        StringWriter writer = new StringWriter();
        try {
            JAXBContext jc = JAXBContext.newInstance(Statistics.class);
            Marshaller m = jc.createMarshaller();
            try {
                // The property name differs between the standalone and the JDK-internal JAXB implementation
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch(PropertyException e1) {
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal( this, writer );
            return writer.toString();
        }
        catch( JAXBException ex )
        {
            LOG.error( "Unable to convert Triggers to xml", ex );
        }
        return "";
    }
}
