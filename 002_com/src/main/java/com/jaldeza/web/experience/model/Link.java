/*
 * Holds one facet link as a serializable OData complex type: the field and value it filters on,
 * its title, the query string behind it, the number of items it leads to and whether it is
 * selected.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;

/**
 * A link of a navigation section. The query string is the navigation link that a query builder parses
 * back into criteria.
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Link implements Serializable {

    @EdmProperty(name = "FieldName")
    private String fieldName;

    @EdmProperty(name = "Title")
    private String title;

    @EdmProperty(name = "Value")
    private String value;

    /**
     * In the mapper test a value such as fh_location=//catalog/en_GB/colour=red reaches the
     * personalisation link unchanged.
     */
    @EdmProperty(name = "QueryString")
    private String queryString;

    /**
     * Primitive int, so an unset count reads as 0 rather than null; the same holds for false in
     * selected.
     */
    @EdmProperty(name = "ItemCount")
    private int itemCount;

    @EdmProperty(name = "Selected")
    private boolean selected;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
