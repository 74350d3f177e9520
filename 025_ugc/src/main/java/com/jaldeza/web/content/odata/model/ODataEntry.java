package com.jaldeza.web.content.odata.model;

import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.wrappers.PropertyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One entity: its element type, metadata type name, address, properties and links.
 */
public class ODataEntry extends ODataBase {

    private final ODataInputElementType entryType;
    private final String typeName;
    private final String baseUrl;
    private final String editLink;
    private final PropertyWrapper propertyWrapper;
    private final List<ODataLink> links = new ArrayList<>();
    private boolean top;

    /**
     * @param typeName the metadata type, for example "Comment"
     * @param editLink the entry's address relative to the service root, for example "Comments(Id=1)"
     */
    public ODataEntry(ODataInputElementType entryType, String typeName, String baseUrl, String editLink,
                      PropertyWrapper propertyWrapper) {
        this.entryType = entryType;
        this.typeName = typeName;
        this.baseUrl = baseUrl;
        this.editLink = editLink;
        this.propertyWrapper = propertyWrapper;
    }

    public ODataInputElementType getEntryType() {
        return entryType;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEditLink() {
        return editLink;
    }

    public String getId() {
        return baseUrl + editLink;
    }

    public PropertyWrapper getPropertyWrapper() {
        return propertyWrapper;
    }

    public List<ODataLink> getLinks() {
        return links;
    }

    public void addLink(ODataLink link) {
        links.add(link);
    }

    /**
     * Whether the entry is a response document of its own rather than part of a feed.
     */
    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
