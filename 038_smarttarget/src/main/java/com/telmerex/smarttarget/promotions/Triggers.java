package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.trigger.AggregationType;
import com.telmerex.smarttarget.entitymodel.trigger.ObjectFactory;
import com.telmerex.smarttarget.entitymodel.trigger.TriggerAggregation;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a collection of Triggers
 */
@XmlRootElement(name = "Triggers")
public class Triggers extends ArrayList<Trigger> {
    /**
     * Shared by all instances; messages from createTriggers report at debug level, and both
     * conversions report their failures at error level.
     */
    private final static Logger LOG = LoggerFactory.getLogger(Triggers.class);

    public Triggers() {
        super();
    }

    /**
     * Get or set the list of {@link Trigger}'s
     *
     * @return {@link List<Trigger>}
     */
    @XmlElement(name = "Trigger")
    @SuppressWarnings("unused")
    public List<Trigger> getList() {
        // Returns this list itself, so JAXB writes each entry as a repeated "Trigger" element, and
        // changes made through the returned list change this collection.
        return this;
    }

    /**
     * Create Triggers from a {@link com.telmerex.smarttarget.entitymodel.trigger.Trigger} entity
     * If "scopeTriggers" is true - retrieve all Scope Triggers
     * If "scopeTriggers" is false - retrieve all Promotion Triggers
     *
     * @param entityTrigger {@link com.telmerex.smarttarget.entitymodel.trigger.Trigger} The representation of the XML from the Trigger Service.
     * @param scopeTriggers boolean If true - this is a scope trigger. If false - this is a promotion trigger
     * @return {@link Triggers} A Collection of Trigger objects
     */
    public static Triggers createTriggers(final com.telmerex.smarttarget.entitymodel.trigger.Trigger entityTrigger, boolean scopeTriggers) {
        final Triggers result = new Triggers();

        // A null entity gives an empty collection rather than null.
        if (entityTrigger == null)
            return result;

        final List<com.telmerex.smarttarget.entitymodel.trigger.Trigger> entityModelTriggers = entityTrigger.getAggregation().getTriggers();

        LOG.debug(String.format("Getting %sTriggers....", (scopeTriggers) ? "Scope " : ""));
        for (com.telmerex.smarttarget.entitymodel.trigger.Trigger entityModelTrigger : entityModelTriggers) {
            final Trigger trigger = new Trigger(entityModelTrigger);
            // Only triggers whose scope flag equals the requested kind are kept, so one entity can
            // be read twice to split it into scope and promotion triggers.
            if (scopeTriggers == trigger.scopeTrigger)
                result.add(trigger);

            LOG.debug(String.format("Adding %sTrigger: %s.", (trigger.scopeTrigger) ? "Scope" : "", trigger.name));
        }
        return result;
    }

    /**
     * Serialize the object to Xml String
     *
     * @return String Xml sting of the object
     */
    public String serialize() {
        final StringWriter writer = new StringWriter();
        try {
            // A new JAXBContext is built on every call.
            final JAXBContext jc = JAXBContext.newInstance(Triggers.class);
            final Marshaller m = jc.createMarshaller();
            try {
                // The JAXB reference implementation and the JDK's internal copy use different
                // property names for the XML declaration, so the second is tried when the first is
                // rejected. Both suppress the leading declaration, so the output starts with the
                // root element.
                m.setProperty("com.sun.xml.bind.xmlDeclaration", Boolean.FALSE);
            } catch (PropertyException e) {
                // Alternative xmlDeclaration property
                m.setProperty("com.sun.xml.internal.bind.xmlDeclaration", Boolean.FALSE);
            }
            m.marshal(this, writer);
            return writer.toString();
        } catch (JAXBException e) {
            LOG.error("Unable to convert Triggers to xml", e);
        }
        // An empty string signals failure, because even an empty list marshals to a root element.
        return "";
    }

    /**
     * Deserialize the Xml string to Triggers object
     *
     * @param triggersXml The Xml String representation of a Triggers object
     * @return Triggers The deserialized Triggers object from the Xml
     */
    public static Triggers deserialize(final String triggersXml) {
        // A null argument throws NullPointerException here, before the try block.
        final StringReader reader = new StringReader(triggersXml);

        try {
            final JAXBContext jc = JAXBContext.newInstance(Triggers.class);
            final Unmarshaller unmarshaller = jc.createUnmarshaller();
            return (Triggers) unmarshaller.unmarshal(reader);
        } catch (JAXBException e) {
            LOG.error("Unable to convert Xml to a Triggers object", e);
        }
        // Returns null on failure, unlike serialize, which returns an empty string.
        return null;
    }


    /**
     * Convert Triggers objects to the Trigger entity model
     *
     * @param triggers      The Triggers object containing {@link Trigger}'s
     * @param scopeTriggers The Triggers object containing the scope {@link Trigger}'s
     * @return The {@link com.telmerex.smarttarget.entitymodel.trigger.Trigger} object
     * @throws SmartTargetException When the objects cannot be converted
     */
    protected static com.telmerex.smarttarget.entitymodel.trigger.Trigger getTriggersEntity(Triggers triggers, Triggers scopeTriggers) throws SmartTargetException {
        // Builds one root trigger whose AND aggregation holds the scope triggers first, then the
        // promotion triggers, each in list order. A null argument throws NullPointerException in
        // its loop.
        final ObjectFactory triggerFactory = new ObjectFactory();

        com.telmerex.smarttarget.entitymodel.trigger.Trigger rootEntityTrigger = triggerFactory.createTrigger();
        TriggerAggregation aggregation = triggerFactory.createTriggerAggregation();
        // Scope and promotion triggers are combined with AND
        aggregation.setType(AggregationType.AND);
        rootEntityTrigger.setAggregation(aggregation);

        // Call getTriggerEntity() on each Trigger to get the matching entity object to add to the list
        for (Trigger trigger : scopeTriggers) {
            // A SmartTargetException from any trigger is propagated, and no partial entity is
            // returned.
            final com.telmerex.smarttarget.entitymodel.trigger.Trigger entityTrigger = trigger.getTriggerEntity();
            aggregation.getTriggers().add(entityTrigger);
        }

        for (Trigger trigger : triggers) {
            final com.telmerex.smarttarget.entitymodel.trigger.Trigger entityTrigger = trigger.getTriggerEntity();
            aggregation.getTriggers().add(entityTrigger);
        }

        return rootEntityTrigger;
    }
}
