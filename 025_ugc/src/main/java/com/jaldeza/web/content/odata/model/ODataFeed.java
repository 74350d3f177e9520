/*
 * A feed keeps its title and addresses fixed and collects entries in the order they are added. The
 * id starts as the request URL and the updated time as the construction time; setters can replace
 * both. getEntries returns the list itself, not a copy.
 */
package com.jaldeza.web.content.odata.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A collection of entries.
 */
public class ODataFeed extends ODataBase {

    private final String title;
    private final String requestUrl;
    private final String baseUrl;
    private final List<ODataEntry> entries = new ArrayList<>();
    /**
     * Construction time, until setUpdated replaces it.
     */
    private Date updated = new Date();
    private String id;

    public ODataFeed(String title, String requestUrl, String baseUrl) {
        this.title = title;
        this.requestUrl = requestUrl;
        this.baseUrl = baseUrl;
        // A feed is identified by the address it was requested at, unless setId replaces it.
        this.id = requestUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void addEntry(ODataEntry entry) {
        entries.add(entry);
    }

    public List<ODataEntry> getEntries() {
        return entries;
    }
}
