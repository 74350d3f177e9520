/*
 * Holds one facet of the navigation as a serializable OData complex type, with its title, a
 * numeric section type, a selected flag and its links.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A navigation section (facet) with its links. The section type is the number of the personalisation
 * SectionType.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Section implements Serializable {

    @EdmProperty(name = "Title")
    private String title;

    /**
     * Stored as an int; the test writes SectionType.List.getValue() here and expects the mapped
     * section to report SectionType.List.
     */
    @EdmProperty(name = "SectionType")
    private int sectionType;

    @EdmProperty(name = "Selected")
    private boolean selected;

    /**
     * The mapper test expects each Link here to become a personalisation link whose parent is the
     * mapped section, although Link has no field for it.
     */
    @EdmProperty(name = "Links")
    private List<Link> links;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }
}
