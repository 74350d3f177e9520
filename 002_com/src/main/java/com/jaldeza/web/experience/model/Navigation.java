/*
 * Wraps the list of Sections that make up a result set's facet navigation, as a serializable OData
 * complex type.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The facet navigation of a result set.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Navigation implements Serializable {

    /**
     * Null until set; no empty list is created by default.
     */
    @EdmProperty(name = "Sections")
    private List<Section> sections;

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
