/*
 * JAXB binds this class through its getters (PROPERTY access). When componentpresentations.xml is
 * unmarshalled, the Id, path and tcmuripath attributes and the Keywords and Source child elements
 * are set through the matching setters.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A component of componentpresentations.xml: its id and, in the personalisation rendering metadata,
 * its folder path, keywords and source.
 */
@XmlRootElement(name = "Component")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Component {
    String id;
    String path;
    String tcmUriPath;
    List<Keyword> keywords;
    Source source;

    /**
     * XML attribute names are case-sensitive: "Id" here is capitalised, while "path" and
     * "tcmuripath" are lowercase. JAXB ignores an attribute whose name does not match, leaving the
     * field null.
     */
    @XmlAttribute(name = "Id")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    @XmlAttribute(name = "path")
    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    @XmlAttribute(name = "tcmuripath")
    public String getTcmUriPath() {
        return tcmUriPath;
    }

    public void setTcmUriPath(String value) {
        this.tcmUriPath = value;
    }

    /**
     * The list comes from Keyword elements nested in a single Keywords wrapper element. When the
     * wrapper is absent, keywords stays null rather than empty.
     */
    @XmlElementWrapper(name = "Keywords")
    @XmlElement(name = "Keyword")
    public List<Keyword> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<Keyword> value) {
        this.keywords = value;
    }

    @XmlElement(name = "Source")
    public Source getSource() {
        return source;
    }

    public void setSource(Source value) {
        this.source = value;
    }
}
