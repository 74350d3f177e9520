package com.telmerex.smarttarget.entitymodel.trigger;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.telmerex.smarttarget.entitymodel.trigger package.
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
     * classes for package: com.telmerex.smarttarget.entitymodel.trigger
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create a new TriggerAggregation instance.
     *
     * @return TriggerAggregation new instance of this class.
     */
    public TriggerAggregation createTriggerAggregation() {
        // Returns an empty instance whose type reads as AND until it is set.
        return new TriggerAggregation();
    }

    /**
     * Create a new Trigger instance.
     *
     * @return Trigger new instance of this class.
     */
    public Trigger createTrigger() {
        // All three child elements start null, since each is optional.
        return new Trigger();
    }

    /**
     * Create a new TriggerElement instance.
     *
     * @return TriggerElement new instance of this class.
     */
    public TriggerElement createTriggerElement() {
        // The condition and trigger fields start null even though the schema requires both, so the
        // caller has to set them.
        return new TriggerElement();
    }

    /**
     * Create a new ListTriggers instance.
     *
     * @return ListTriggers new instance of this class.
     */
    public Triggers createTriggers() {
        // Despite the name, this builds the class bound to the ListTriggers type with root element
        // "triggers".
        return new Triggers();
    }

    /**
     * Create a new TriggerCondition instance.
     *
     * @return TriggerCondition new instance of this class.
     */
    public TriggerCondition createTriggerCondition() {
        // Invert reads false until it is set; the list fields are created on first access.
        return new TriggerCondition();
    }

}
