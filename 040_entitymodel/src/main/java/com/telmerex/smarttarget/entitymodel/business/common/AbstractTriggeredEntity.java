/*
 * Abstract JAXB base for entities that carry an optional trigger element, a required name and id,
 * and an optional active flag. Binding uses field access, so the protected fields themselves are
 * read and written as the trigger child and the three XML attributes, and subclasses inherit that
 * mapping.
 */
package com.telmerex.smarttarget.entitymodel.business.common;

import com.telmerex.smarttarget.entitymodel.trigger.Trigger;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractTriggeredEntity", namespace = "http://www.fredhopper.com/schema/fas/business-common/1.0", propOrder = {"trigger"})
@XmlRootElement(name = "abstractTriggeredEntity", namespace = "http://www.fredhopper.com/schema/fas/business-common/1.0")
public abstract class AbstractTriggeredEntity implements Serializable {

    @XmlElement(namespace = "http://www.fredhopper.com/schema/knowledge-model/trigger/1.0")
    protected Trigger trigger;
    // Kept as a Boolean wrapper so that a missing attribute stays null, which isActive then reads
    // as true.
    @XmlAttribute
    protected Boolean active;
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(required = true)
    protected String id;

    public Trigger getTrigger() {
        return this.trigger;
    }

    public void setTrigger(Trigger value) {
        this.trigger = value;
    }

    // A missing active attribute counts as active: null returns true, Boolean.FALSE returns false,
    // and Boolean.TRUE returns true.
    public boolean isActive() {
        if (active == null) {
            return true;
        } else {
            return active;
        }
    }

    // Passing null brings back the default, so isActive reports true again afterwards.
    public void setActive(Boolean value) {
        this.active = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
