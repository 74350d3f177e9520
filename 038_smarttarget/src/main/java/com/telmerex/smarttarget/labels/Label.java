/*
 * Binds a lowercase label element whose id and name are both XML attributes, named after the
 * properties because the annotations give no names. JAXB uses the no-argument constructor, and the
 * other constructor sets both values at once.
 */
package com.telmerex.smarttarget.labels;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A label of the merchandising engine, which promotions are tagged with.
 */
@XmlRootElement(name = "label")
public class Label {

    private String id;
    private String name;

    public Label() {
    }

    public Label(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @XmlAttribute
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @XmlAttribute
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
