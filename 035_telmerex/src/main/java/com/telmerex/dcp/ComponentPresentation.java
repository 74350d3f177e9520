/*
 * Carries the four ids that together name one dynamic component presentation: the namespace, the
 * publication, the component and the component template that renders it. Every field is final and
 * set only by the constructor, so an instance does not change once made.
 */
package com.telmerex.dcp;

/**
 * A dynamic component presentation: a component of a publication rendered with a component template.
 */
public class ComponentPresentation {

    private final int namespaceId;
    private final int publicationId;
    private final int componentId;
    private final int componentTemplateId;

    /**
     * The ids are not checked. Any int, including zero or a negative value, is kept as given.
     */
    public ComponentPresentation(int namespaceId, int publicationId, int componentId, int componentTemplateId) {
        this.namespaceId = namespaceId;
        this.publicationId = publicationId;
        this.componentId = componentId;
        this.componentTemplateId = componentTemplateId;
    }

    public int getNamespaceId() {
        return namespaceId;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public int getComponentId() {
        return componentId;
    }

    public int getComponentTemplateId() {
        return componentTemplateId;
    }
}
