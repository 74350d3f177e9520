package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code redirect} XML element: the host, port and URL to redirect to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "redirectHost",
    "redirectPort",
    "redirectUrl"
})
@XmlRootElement(name = "redirect")
public class Redirect {

    // The host and URL are required in the schema; the port is not.
    @XmlElement(name = "redirect-host", required = true)
    protected String redirectHost;
    // A primitive with no required flag. A missing redirect-port unmarshals as 0, and an unset
    // port is still written as 0, so 0 cannot be told apart from no port.
    @XmlElement(name = "redirect-port")
    protected int redirectPort;
    // anyURI only sets the schema type. The value is held as a plain String, and this class does
    // no URI checks.
    @XmlElement(name = "redirect-url", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String redirectUrl;

    /**
     * Gets the value of the redirectHost property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getRedirectHost() {
        return redirectHost;
    }

    /**
     * Sets the value of the redirectHost property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setRedirectHost(String value) {
        this.redirectHost = value;
    }

    /**
     * Gets the value of the redirectPort property.
     * 
     */
    public int getRedirectPort() {
        return redirectPort;
    }

    /**
     * Sets the value of the redirectPort property.
     * 
     */
    public void setRedirectPort(int value) {
        this.redirectPort = value;
    }

    /**
     * Gets the value of the redirectUrl property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    /**
     * Sets the value of the redirectUrl property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setRedirectUrl(String value) {
        this.redirectUrl = value;
    }

}
