/*
 * Maps a request-matchers XML element in the promotion namespace to a Java object through JAXB
 * field access. It holds an ordered list of children, each either a nested RequestMatchers group
 * or a single RequestMatcher, so groups can nest to any depth. Three optional attributes control a
 * group. Their getters supply defaults when an attribute was absent, so callers never see null
 * from them, but the fields stay null and the attribute is left out when marshalled back.
 */
package com.telmerex.smarttarget.entitymodel.promotions.v10;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestMatchers", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", propOrder = {
    "requestMatchersAndRequestMatchers"
})
@XmlRootElement(name = "request-matchers", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0")
public class RequestMatchers implements Serializable
{

    // Both child element names feed one list, so their document order is kept on unmarshal, and
    // each element's name decides which of the two classes is created.
    @XmlElements( { @XmlElement(name = "request-matchers", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = RequestMatchers.class), @XmlElement(name = "request-matcher", namespace = "http://www.fredhopper.com/schema/fas/promotion/1.0", type = RequestMatcher.class)
                })
    protected List<Serializable> requestMatchersAndRequestMatchers;
    @XmlAttribute
    protected RequestMatchersAggregation aggregation;
    @XmlAttribute(name = "case-sensitive")
    protected String caseSensitive;
    @XmlAttribute
    protected String reverse;

    // Creates the list on first call and returns it live, so callers add or remove entries on the
    // result; there is no setter.
    public List<Serializable> getRequestMatchersAndRequestMatchers()
    {
        if (requestMatchersAndRequestMatchers == null)
        {
            requestMatchersAndRequestMatchers = new ArrayList<Serializable>();
        }
        return this.requestMatchersAndRequestMatchers;
    }

    // An absent attribute reads as ALL, and setting null brings that default back.
    public RequestMatchersAggregation getAggregation()
    {
        if (aggregation == null)
        {
            return RequestMatchersAggregation.ALL;
        } else
        {
            return aggregation;
        }
    }

    public void setAggregation(RequestMatchersAggregation value)
    {
        aggregation = value;
    }

    // Returns the raw string, with an absent attribute read as "no"; no other value is checked
    // here.
    public String getCaseSensitive()
    {
        if (caseSensitive == null)
        {
            return "no";
        } else
        {
            return caseSensitive;
        }
    }

    public void setCaseSensitive(String value)
    {
        caseSensitive = value;
    }

    // Same pattern as getCaseSensitive: an absent reverse attribute reads as "no".
    public String getReverse()
    {
        if (reverse == null)
        {
            return "no";
        } else
        {
            return reverse;
        }
    }

    public void setReverse(String value)
    {
        reverse = value;
    }
}
