package com.jaldeza.web.content.odata.model;

import com.jaldeza.web.content.odata.exceptions.FeedBuildingException;

/**
 * Builds the entry of one stored entity; the entity given last is the one built.
 */
public abstract class EntryBuilder<T> {

    private String baseURL;
    private T entity;

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    protected String getBaseURL() {
        return baseURL;
    }

    public void addEntity(T entity) {
        this.entity = entity;
    }

    public ODataEntry constructEntry() throws FeedBuildingException {
        return constructEntry(false);
    }

    /**
     * @param top whether the entry is a response document of its own
     * @throws FeedBuildingException when no entity was given, for example when none was found
     */
    public ODataEntry constructEntry(boolean top) throws FeedBuildingException {
        if (entity == null) {
            throw new FeedBuildingException("The entry was not found.");
        }
        ODataEntry entry = buildEntry(entity);
        entry.setTop(top);
        return entry;
    }

    protected abstract ODataEntry buildEntry(T entity) throws FeedBuildingException;
}
