/*
 * Holds a template's attributes as strings bound by JAXB. The setters only store the text, but
 * their declared ParseException still obliges callers to catch or declare it.
 */
package com.telmerex.smarttarget.deployer.PublishTransaction.model.ComponentPresentations;

import java.text.ParseException;

import javax.xml.bind.annotation.XmlAttribute;

public class Template {
    /**
     * Two attribute mappings share this field, Id and id, so a document with either spelling fills
     * it; if both appear, whichever JAXB sets last is kept.
     */
    String id;
    String priority;
    String format;
    String title;
    /**
     * Kept as text rather than a boolean, so whatever the XML holds is passed on unchanged.
     */
    String isDynamic;

    @XmlAttribute(name = "Id", required = true)
    public String getId() {
        return id;
    }

    public void setId(String value) throws ParseException {
        this.id = value;
    }

    /**
     * Maps the lower-case id attribute onto the same field, so getId and getId2 always return the
     * same value.
     */
    @XmlAttribute(name = "id", required = true)
    public String getId2() {
        return id;
    }

    public void setId2(String value) throws ParseException {
        this.id = value;
    }

    @XmlAttribute(name = "title", required = true)
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) throws ParseException {
        this.title = value;
    }

    @XmlAttribute(name = "Format", required = true)
    public String getFormat() {
        return format;
    }

    public void setFormat(String value) throws ParseException {
        this.format = value;
    }

    @XmlAttribute(name = "Priority", required = true)
    public String getPriority() {
        return priority;
    }

    public void setPriority(String value) throws ParseException {
        this.priority = value;
    }

    @XmlAttribute(name = "IsDynamic", required = true)
    public String getIsDynamic() {
        return isDynamic;
    }

    public void setIsDynamic(String value) throws ParseException {
        this.isDynamic = value;
    }
}
