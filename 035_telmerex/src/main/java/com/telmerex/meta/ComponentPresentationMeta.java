/*
 * Names one component presentation of a page by its publication, component and template id; it
 * cannot be changed after construction and can be serialized.
 */
package com.telmerex.meta;

import java.io.Serializable;

/**
 * A component presentation of a page: the component shown with a component template.
 */
public class ComponentPresentationMeta implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable for as long as the class's fields
     * are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private final int publicationId;
    private final int componentId;
    private final int templateId;

    public ComponentPresentationMeta(int publicationId, int componentId, int templateId) {
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.templateId = templateId;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getTemplateId() {
        return templateId;
    }
}
