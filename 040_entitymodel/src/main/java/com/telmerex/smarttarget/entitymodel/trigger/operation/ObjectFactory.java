package com.telmerex.smarttarget.entitymodel.trigger.operation;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the com.telmerex.smarttarget.entitymodel.trigger.operation package.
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.telmerex.smarttarget.entitymodel.trigger.operation
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TriggerOperand }
     */
    public TriggerOperand createTriggerOperand() {
        // Every call returns a new operand with both attributes null. Nothing here enforces that
        // basetype is required.
        return new TriggerOperand();
    }

    /**
     * Create an instance of {@link TriggerOperation }
     */
    public TriggerOperation createTriggerOperation() {
        // The new operation's operand list stays null until getOperands is first called.
        return new TriggerOperation();
    }
}
