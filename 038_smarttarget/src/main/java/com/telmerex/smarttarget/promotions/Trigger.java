/*
 * Converts promotion trigger data between a flat form (name, inverted flag, operator, value list,
 * scope flag) and the nested trigger entity tree, and maps the flat form to XML elements through
 * its annotations. The entity constructor hands off to loadTrigger, which reads either a single
 * element or an aggregation of elements and merges them into the flat fields. getTriggerEntity
 * goes the other way and builds an OR aggregation with one child per value, or a single child for
 * the "between" operator. The scope flag is derived from the name whenever the name is set from a
 * constructor argument or entity.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.entitymodel.trigger.AggregationType;
import com.telmerex.smarttarget.entitymodel.trigger.ObjectFactory;
import com.telmerex.smarttarget.entitymodel.trigger.TriggerAggregation;
import com.telmerex.smarttarget.entitymodel.trigger.TriggerCondition;
import com.telmerex.smarttarget.entitymodel.trigger.TriggerElement;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * A model object that is shared between Trigger object model and Trigger entities, representing promotion Triggers.
 *
 */
public class Trigger {
    
    /**
     * Entries are stored upper-cased so the lookups on name.toUpperCase() make the scope check
     * case-insensitive.
     */
    protected static final List<String> SCOPE_TRIGGERS = new ArrayList<String>(){{
        add("SmartTarget Publication".toUpperCase());
        add("SmartTarget Region".toUpperCase());
        add("SmartTarget Page".toUpperCase());
        add("SmartTarget Active Period".toUpperCase());
    }};
    
    /**
     * Matched with equalsIgnoreCase in getTriggerEntity; this operator keeps all values in one
     * condition instead of splitting them per value.
     */
    private static final String BetweenOperatorName = "between";

    @XmlElement(name = "Name")
    String name;

    @XmlElement(name = "Inverted")
    Boolean inverted;

    @XmlElement(name = "Operator")
    String operator;

    @XmlElementWrapper(name = "Values")
    @XmlElement(name = "Value")
    List<String> values;
    
    @XmlElement(name = "ScopeTrigger")
    Boolean scopeTrigger;

    /**
     * Leaves every field null; isScopeTrigger and isInverted unbox these fields, so they must be
     * set (for example by XML binding) before those getters are called.
     */
    public Trigger() {

    }

    public Trigger(com.telmerex.smarttarget.entitymodel.trigger.Trigger entityTrigger) {
        loadTrigger(entityTrigger);
    }

    /**
     * The values list is kept by reference, so later changes by the caller show through; name must
     * be non-null because the scope check calls toUpperCase on it.
     */
    public Trigger(String name, Boolean inverted, String operator, List<String> values) {
        this.name = name;
        this.inverted = inverted;
        this.operator = operator;
        this.values = values;
        this.scopeTrigger = SCOPE_TRIGGERS.contains(this.name.toUpperCase());
    }

    private void loadTrigger(com.telmerex.smarttarget.entitymodel.trigger.Trigger entityTrigger) {
        if (entityTrigger.getElement() != null) {
            this.name = entityTrigger.getElement().getTrigger();
            TriggerCondition condition = entityTrigger.getElement().getCondition();
            this.inverted = (condition != null) ? condition.isInvert() : Boolean.FALSE;
            this.operator = (condition != null) ? condition.getOperation() : "";
            this.values = (condition != null) ? condition.getOperands() : new ArrayList<String>();
        } else { // If element is null, its actually multiple values, and needs to be extracted.
            String name = "";
            boolean inverted = false;
            String operator = "";
            List<String> values = new ArrayList<String>();

            // Reached only without an element, so getAggregation must then be non-null; name,
            // inverted and operator are overwritten by each usable child, so the last one wins,
            // while operands from every child are appended.
            List<com.telmerex.smarttarget.entitymodel.trigger.Trigger> multipleValueTriggers = entityTrigger.getAggregation().getTriggers();
            for (com.telmerex.smarttarget.entitymodel.trigger.Trigger multipleValueTrigger : multipleValueTriggers) {
                TriggerElement elem = (multipleValueTrigger != null) ? multipleValueTrigger.getElement() : null;
                // Children that are null or have no element are skipped; a child with no condition
                // still sets the name but adds no values.
                if (elem == null) {
                    continue;
                }
                name = elem.getTrigger();
                TriggerCondition condition = elem.getCondition();
                if (condition != null) {
                    inverted = condition.isInvert();
                    operator = condition.getOperation();
                    // Example: children (Region, [A]) and (Region, [B]) merge into name Region
                    // with values [A, B], which reverses what getTriggerEntity builds for a
                    // non-between operator.
                    values.addAll(condition.getOperands());
                }
            }
            this.name = name;
            this.inverted = inverted;
            this.operator = operator;
            this.values = values;
        }
        this.scopeTrigger = SCOPE_TRIGGERS.contains(this.name.toUpperCase());
    }
   
    public boolean isScopeTrigger() {
        return scopeTrigger;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public boolean isInverted() {
        return inverted;
    }

    public List<String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return String.format("%s %s %s", name, operator, values.toString());
    }

    protected com.telmerex.smarttarget.entitymodel.trigger.Trigger getTriggerEntity() {
        ObjectFactory triggerFactory = new ObjectFactory();
        com.telmerex.smarttarget.entitymodel.trigger.Trigger rootTrigger = triggerFactory.createTrigger();
        TriggerAggregation aggregation = triggerFactory.createTriggerAggregation();
        aggregation.setType(AggregationType.OR);
        rootTrigger.setAggregation(aggregation);

        // operator must be non-null here; a "between" trigger becomes one child whose condition
        // carries every value.
        if (this.operator.equalsIgnoreCase(BetweenOperatorName)) {
            com.telmerex.smarttarget.entitymodel.trigger.Trigger trigger = triggerFactory.createTrigger();
            TriggerElement triggerElement = triggerFactory.createTriggerElement();
            TriggerCondition triggerCondition = triggerFactory.createTriggerCondition();
            triggerCondition.setInvert(this.inverted);
            triggerCondition.setOperation(this.operator);
            triggerCondition.getOperands().addAll(this.values);
            triggerElement.setTrigger(this.name);
            triggerElement.setCondition(triggerCondition);
            trigger.setElement(triggerElement);

            aggregation.getTriggers().add(trigger);
        } else {
            // Each value gets its own child with the same name, invert flag and operator, so
            // values [A, B] yield two children under the OR; an empty list yields an aggregation
            // with no children.
            for (String value : this.values) {
                com.telmerex.smarttarget.entitymodel.trigger.Trigger trigger = triggerFactory.createTrigger();

                
                TriggerElement triggerElement = triggerFactory.createTriggerElement();

                TriggerCondition triggerCondition = triggerFactory.createTriggerCondition();
                triggerCondition.setInvert(this.inverted);
                triggerCondition.setOperation(this.operator);
                triggerCondition.getOperands().add(value);

                triggerElement.setTrigger(this.name);
                triggerElement.setCondition(triggerCondition);

                trigger.setElement(triggerElement);

                aggregation.getTriggers().add(trigger);
            }
        }
        return rootTrigger;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Trigger)) {
                return false;
        }

        Trigger trigger = (Trigger) o;

        // Each of the five fields is compared null-safely; values are compared as lists, so the
        // same values in a different order do not match.
        if (inverted != null ? !inverted.equals(trigger.inverted) : trigger.inverted != null) {
            return false;
        }
        if (name != null ? !name.equals(trigger.name) : trigger.name != null) {
            return false;
        }
        if (operator != null ? !operator.equals(trigger.operator) : trigger.operator != null) {
            return false;
        }
        if (scopeTrigger != null ? !scopeTrigger.equals(trigger.scopeTrigger) : trigger.scopeTrigger != null) {
            return false;
        }
        if (values != null ? !values.equals(trigger.values) : trigger.values != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, keeping equal triggers at equal hash
        // codes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (inverted != null ? inverted.hashCode() : 0);
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + (values != null ? values.hashCode() : 0);
        result = 31 * result + (scopeTrigger != null ? scopeTrigger.hashCode() : 0);
        return result;
    }
}
