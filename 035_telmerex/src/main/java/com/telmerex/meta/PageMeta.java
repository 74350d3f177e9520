package com.telmerex.meta;

import java.util.List;

/**
 * The metadata of a published page: where it is, how it is classified and what it shows.
 */
public interface PageMeta {

    int getId();

    int getPublicationId();

    String getTitle();

    String getURL();

    /**
     * The taxonomy keywords the page is classified with, one category per taxonomy.
     */
    Category[] getCategories();

    CustomMeta getCustomMeta();

    List<ComponentPresentationMeta> getComponentPresentationMetas();
}
