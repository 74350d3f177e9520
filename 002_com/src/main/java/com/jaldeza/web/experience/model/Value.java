/*
 * Holds one text value of an item Attribute, as a serializable OData complex type.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * One value of an item attribute.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Value implements Serializable {

    /**
     * In the mapper test, the single content red is what item.getAttribute of colour returns after
     * mapping.
     */
    @EdmProperty(name = "Content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
