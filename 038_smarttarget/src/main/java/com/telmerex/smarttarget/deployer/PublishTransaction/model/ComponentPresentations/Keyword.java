/*
 * Holds one keyword as XML attributes: its id, two path strings and the category it belongs to.
 * JAXB maps each value one to one as a plain string through the property accessors.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Keyword")
@XmlAccessorOrder(value = XmlAccessOrder.UNDEFINED)
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Keyword {
    /**
     * ComponentPresentation.getKeyword compares this id case-insensitively, so its case in the XML
     * need not match the id being looked up.
     */
    String id;
    String tcmUriPath;
    String titlePath;
    String categoryId;
    String categoryTitle;
    String categoryXmlName;

    @XmlAttribute(name = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlAttribute(name = "tcmuripath")
    public String getTcmUriPath() {
        return tcmUriPath;
    }

    public void setTcmUriPath(String tcmUriPath) {
        this.tcmUriPath = tcmUriPath;
    }

    @XmlAttribute(name = "titlepath")
    public String getTitlePath() {
        return titlePath;
    }

    public void setTitlePath(String titlePath) {
        this.titlePath = titlePath;
    }

    /**
     * These attribute names are camel case while the path attributes above are all lower case, and
     * the XML has to use exactly these spellings.
     */
    @XmlAttribute(name = "categoryId")
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @XmlAttribute(name = "categoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @XmlAttribute(name = "categoryXmlName")
    public String getCategoryXmlName() {
        return categoryXmlName;
    }

    public void setCategoryXmlName(String categoryXmlName) {
        this.categoryXmlName = categoryXmlName;
    }
}
