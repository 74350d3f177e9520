package com.jaldeza.odata.api.edm.model;

/**
 * What happens to the target of a navigation property when its source is deleted.
 */
public enum OnDeleteAction {
    NONE
}
