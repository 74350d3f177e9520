/*
 * Holds one page's metadata in fields that only the PageMeta getters read. Only the component
 * presentations have logic: the getter loads them once through the data loader, keyed by page id
 * and publication id, and keeps the result in the field.
 */
package com.jaldeza.web.model;

import com.jaldeza.web.util.ContentClientDataLoader;
import com.telmerex.meta.Category;
import com.telmerex.meta.ComponentPresentationMeta;
import com.telmerex.meta.CustomMeta;
import com.telmerex.meta.PageMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The metadata of a page, as the content service sends it. The component presentations, when not sent
 * with it, load on first use through the data loader.
 */
public class PageMetaImpl implements PageMeta {

    private int id;
    private int publicationId;
    private String title;
    private String url;
    private Category[] categories;
    private CustomMeta customMeta;
    private List<ComponentPresentationMeta> componentPresentationMetas;
    /**
     * Transient, so Java serialization leaves it out. When it is null the getter can't load and
     * returns whatever the field already holds, which may be null.
     */
    private transient ContentClientDataLoader dataLoader;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getPublicationId() {
        return publicationId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public Category[] getCategories() {
        return categories;
    }

    @Override
    public CustomMeta getCustomMeta() {
        return customMeta;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<ComponentPresentationMeta> getComponentPresentationMetas() {
        // Loads only while nothing is held and a loader exists. A null result from the loader
        // leaves the field null, so the next call asks again. For page 100 of publication 1 the
        // parameters are PageId=100 and PublicationId=1, and the field requested is
        // ComponentPresentations.
        if (componentPresentationMetas == null && dataLoader != null) {
            Map<String, String> entityParameters = new HashMap<>();
            entityParameters.put("PageId", String.valueOf(id));
            entityParameters.put("PublicationId", String.valueOf(publicationId));
            componentPresentationMetas = (List<ComponentPresentationMeta>) dataLoader.loadField("ComponentPresentations",
                    entityParameters);
        }
        return componentPresentationMetas;
    }

    @Override
    public String toString() {
        // Gives, for example, PageMeta[publicationId=1, id=100, url=/index.html]; the title is
        // left out.
        return "PageMeta[publicationId=" + publicationId + ", id=" + id + ", url=" + url + "]";
    }
}
