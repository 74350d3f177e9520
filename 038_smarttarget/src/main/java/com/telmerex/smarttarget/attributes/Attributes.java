package com.telmerex.smarttarget.attributes;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class extends Array List of type Attribute class and it is used for JAXB marshalling an object into XML with dynamic API calls.
 *
 */
@XmlRootElement(name = "attributes", namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
public class Attributes extends ArrayList<Attribute> {

    @XmlElement(name = "attributes", namespace = "http://www.fredhopper.com/schema/fas-remote-attributes/1.0")
    private List<Attribute> getList() {
        return this;
    }

}
