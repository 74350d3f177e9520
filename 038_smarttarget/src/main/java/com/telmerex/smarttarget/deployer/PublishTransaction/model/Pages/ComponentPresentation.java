/*
 * Binds a ComponentPresentation element as two attributes, ComponentId and TemplateId, each mapped
 * through its annotated getter and filled on read by the matching setter.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Pages;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A component presentation on a page.
 */
@XmlRootElement(name = "ComponentPresentation")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class ComponentPresentation {
    /**
     * Either id stays null when its attribute is absent from the element.
     */
    String componentId;
    String templateId;

    @XmlAttribute(name = "ComponentId")
    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String value) {
        this.componentId = value;
    }

    @XmlAttribute(name = "TemplateId")
    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String value) {
        this.templateId = value;
    }
}
