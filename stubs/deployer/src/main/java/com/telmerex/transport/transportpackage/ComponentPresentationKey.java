/*
 * Holds component and template URIs and a name, set once.
 */
package com.telmerex.transport.transportpackage;

import com.telmerex.util.TCMURI;

/**
 * Stand-in for the key of a component presentation in a transport package.
 */
public class ComponentPresentationKey {

    private final TCMURI componentId;
    private final TCMURI templateId;
    private final String name;

    public ComponentPresentationKey(TCMURI componentId, TCMURI templateId, String name) {
        this.componentId = componentId;
        this.templateId = templateId;
        this.name = name;
    }

    public TCMURI getComponentId() {
        return componentId;
    }

    public TCMURI getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }
}
