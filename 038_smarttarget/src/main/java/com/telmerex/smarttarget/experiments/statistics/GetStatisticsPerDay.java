/*
 * Wraps a Statistics tree in a GetStatisticsPerDay root and turns it into an XML string with no
 * XML declaration. serialize builds a new JAXB context on each call, marshals this object together
 * with its nested publications, and returns an empty string if marshalling fails.
 */
package com.telmerex.smarttarget.experiments.statistics;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement(name = "GetStatisticsPerDay")
public class GetStatisticsPerDay {

    private static final Logger LOG = LoggerFactory.getLogger(GetStatisticsPerDay.class);

    private Statistics statistics;

    @XmlElement(name="Statistics")
    public Statistics getStatistics() {
        return statistics;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public String serialize()
    {
        StringWriter writer = new StringWriter();
        try {
            JAXBContext jc = JAXBContext.newInstance(GetStatisticsPerDay.class);
            Marshaller m = jc.createMarshaller();
            try {
                // The property name differs between the standalone and the JDK-internal JAXB implementation
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch(PropertyException e1) {
                // Tried only when the standalone name is rejected; a rejection here is itself a
                // JAXBException and ends in the empty result.
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal( this, writer );
            return writer.toString();
        }
        catch( JAXBException ex )
        {
            LOG.error( "Unable to convert GetStatisticsPerDay to xml", ex );
        }
        // An empty string is the caller's only sign of failure; the cause goes to the log alone.
        return "";
    }
}
