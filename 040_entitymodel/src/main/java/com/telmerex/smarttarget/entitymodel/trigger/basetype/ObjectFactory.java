package com.telmerex.smarttarget.entitymodel.trigger.basetype;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.telmerex.smarttarget.entitymodel.trigger.basetype package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of schema
 * type definitions, element declarations and model groups.  Factory methods for each
 * of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived
     * classes for package: com.telmerex.smarttarget.entitymodel.trigger.basetype
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create a new TriggerBasetypeList instance.
     *
     * @return TriggerBasetypeList new instance of this class.
     */
    public Basetypes createBasetypes() {
        // Returns an empty list holder; its basetypes list is created on first read.
        return new Basetypes();
    }

    /**
     * Create a new TriggerBasetypeProvider instance.
     *
     * @return TriggerBasetypeProvider new instance of this class.
     */
    public TriggerBasetypeProvider createTriggerBasetypeProvider() {
        // Class-name starts null though the schema requires it.
        return new TriggerBasetypeProvider();
    }

    /**
     * Create a new TriggerBasetype instance.
     *
     * @return TriggerBasetype new instance of this class.
     */
    public TriggerBasetype createTriggerBasetype() {
        // Factory starts null though the schema requires it; the operation and provider lists are
        // created on first read.
        return new TriggerBasetype();
    }

}
