/*
 * Maps a static-content element: repeated content children collected into a list of Content, plus
 * a type attribute given as a ContentType.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "staticContent", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "contents"
})
@XmlRootElement(name = "static-content", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class StaticContent implements Serializable
{

    @XmlElement(name = "content", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
    protected List<Content> contents;
    // Marked required for the schema, but the getter supplies no default, so a value never set
    // reads as null.
    @XmlAttribute(required = true)
    protected ContentType type;

    // Creates the list lazily and returns it live; each content element adds one Content in
    // document order.
    public List<Content> getContents()
    {
        if (contents == null)
        {
            contents = new ArrayList<Content>();
        }
        return this.contents;
    }

    public ContentType getType()
    {
        return type;
    }

    public void setType(ContentType value)
    {
        this.type = value;
    }
}
