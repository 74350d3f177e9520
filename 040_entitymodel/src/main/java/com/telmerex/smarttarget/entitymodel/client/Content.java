/*
 * Root element content with a required content-value text, an optional content-link, any number of
 * content-area-link entries, and name and type attributes. Children are written in that order as
 * propOrder gives it. Only the area-link list is created lazily, and every other member is a
 * nullable reference set through its setter.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"contentValue", "contentLink", "contentAreaLink"})
@XmlRootElement(name = "content")
public class Content {

    // The required flag affects the generated schema only, since the setter itself accepts null.
    @XmlElement(name = "content-value", required = true)
    protected String contentValue;
    @XmlElement(name = "content-link")
    protected ContentLink contentLink;
    @XmlElement(name = "content-area-link")
    protected List<ContentAreaLink> contentAreaLink;
    @XmlAttribute
    protected String name;
    @XmlAttribute
    protected StaticContentType type;

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String value) {
        this.contentValue = value;
    }

    public ContentLink getContentLink() {
        return contentLink;
    }

    public void setContentLink(ContentLink value) {
        this.contentLink = value;
    }

    // Created empty on first call and returned live, and because there is no setter, links are
    // added by changing this list.
    public List<ContentAreaLink> getContentAreaLink() {
        if (contentAreaLink == null) {
            contentAreaLink = new ArrayList<ContentAreaLink>();
        }
        return this.contentAreaLink;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public StaticContentType getType() {
        return type;
    }

    public void setType(StaticContentType value) {
        this.type = value;
    }

}
