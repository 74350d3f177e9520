package com.telmerex.smarttarget.entitymodel.promotions.rest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in this package.
 * <p/>
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     */
    public ObjectFactory() {
        // Nothing to do
    }

    /**
     * Create an instance of {@link Campaigns }
     */
    public Campaigns createCampaigns() {
        // The XmlRegistry factory lets a JAXB context built from this package find the Campaigns
        // root type. Each call returns a new, empty instance.
        return new Campaigns();
    }
}
