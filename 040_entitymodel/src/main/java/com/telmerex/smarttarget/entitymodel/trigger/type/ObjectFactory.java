package com.telmerex.smarttarget.entitymodel.trigger.type;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.telmerex.smarttarget.entitymodel.trigger.type package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.telmerex.smarttarget.entitymodel.trigger.type
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TriggerType }
     */
    public TriggerType createTriggerType() {
        // TriggerType declares its own trigger-type root element, so this package needs no
        // separate element factory method for it.
        return new TriggerType();
    }

    /**
     * Create an instance of {@link ListValuesProviderArgument }
     */
    public ListValuesProviderArgument createListValuesProviderArgument() {
        // The returned instance has no fields set; callers or the unmarshaller fill it in.
        return new ListValuesProviderArgument();
    }

    /**
     * Create an instance of {@link ListValuesProvider }
     */
    public ListValuesProvider createListValuesProvider() {
        return new ListValuesProvider();
    }

    /**
     * Create an instance of {@link TriggerBasetypeListValues }
     */
    public TriggerBasetypeListValues createTriggerBasetypeListValues() {
        // The new holder has no provider, default value or type set, and isMultiselect reports
        // false until multiselect is set.
        return new TriggerBasetypeListValues();
    }

    /**
     * Create an instance of {@link TriggerTypes }
     */
    public TriggerTypes createTriggerTypes() {
        // TriggerTypes is the root for the trigger-types element, which wraps a list of trigger
        // types.
        return new TriggerTypes();
    }
}
