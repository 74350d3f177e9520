package com.telmerex.smarttarget.query;

/**
 * Link used to represent a Link when building Facets Navigation.
 * Will be used by Promotions and Facets for example to represent its items.
 */
public interface Link {

    String getFieldName();

    int getItemCount();

    String getQueryString();

    String getTitle();

    String getValue();

    /**
     * The section this link belongs to in the facet navigation.
     */
    Section getParentSection();

    boolean isSelected();
}
