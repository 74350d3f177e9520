/*
 * Root element crumb describing one breadcrumb step: url-params text, an optional seo-url, then
 * name, searchterms and range children, and finally any number of link elements, marshalled in
 * that propOrder. Only the link list is created lazily, and every other child is a plain nullable
 * reference set through its setter.
 */
package com.telmerex.smarttarget.entitymodel.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"urlParams", "seoUrl", "name", "searchterms", "range", "link"})
@XmlRootElement(name = "crumb")
public class Crumb {

    @XmlElement(name = "url-params")
    protected String urlParams;
    @XmlElement(name = "seo-url")
    protected SeoUrl seoUrl;
    // These fields have no annotation, so they bind as elements named after the field: name,
    // searchterms, range and link.
    protected Name name;
    protected Searchterms searchterms;
    protected Range range;
    protected List<Link> link;

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String value) {
        this.urlParams = value;
    }

    public SeoUrl getSeoUrl() {
        return seoUrl;
    }

    public void setSeoUrl(SeoUrl value) {
        this.seoUrl = value;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name value) {
        this.name = value;
    }

    public Searchterms getSearchterms() {
        return searchterms;
    }

    public void setSearchterms(Searchterms value) {
        this.searchterms = value;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range value) {
        this.range = value;
    }

    // Returns the live list and creates it empty on the first call, so links are added by changing
    // the result.
    public List<Link> getLink() {
        if (link == null) {
            link = new ArrayList<Link>();
        }
        return this.link;
    }

}
