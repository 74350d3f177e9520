/*
 * Binds the Mandatory element of a component entry through JAXB property access. The annotated
 * getters map the Title text and the VersionInfo, OwningPublication, Schema and Keywords child
 * elements, and each matching setter is the path the unmarshaller uses to fill its field.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.Components;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The mandatory fields of a component in components.xml.
 */
@XmlRootElement(name = "Mandatory")
@XmlAccessorType(value = XmlAccessType.PROPERTY)
public class Mandatory {
    /**
     * The fields are package-private and unannotated; under property access only the annotated
     * getters and their setters are bound, so each getter needs its setter for the value to be
     * filled on read.
     */
    String title;
    VersionInfo versionInfo;
    OwningPublication owningPublication;
    Schema schema;
    Keywords keywords;

    @XmlElement(name = "Title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    @XmlElement(name = "VersionInfo")
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo value) {
        this.versionInfo = value;
    }

    @XmlElement(name = "OwningPublication")
    public OwningPublication getOwningPublication() {
        return owningPublication;
    }

    public void setOwningPublication(OwningPublication value) {
        this.owningPublication = value;
    }

    @XmlElement(name = "Schema")
    public Schema getSchema() {
        return schema;
    }

    public void setSchema(Schema value) {
        this.schema = value;
    }

    @XmlElement(name = "Keywords")
    public Keywords getKeywords() {
        return keywords;
    }

    public void setKeywords(Keywords value) {
        this.keywords = value;
    }
}
