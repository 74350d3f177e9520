package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the {@code server} XML element describing a server instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "encodingDetectString",
    "host",
    "port",
    "contextRoot",
    "role",
    "configDir",
    "locales",
    "defaultUniverse"
})
@XmlRootElement(name = "server")
public class Server {

    // Every child except port and default-universe is required in the schema. Children are written
    // in the propOrder sequence above.
    @XmlElement(name = "encoding-detect-string", required = true)
    protected String encodingDetectString;
    @XmlElement(required = true)
    protected String host;
    // A primitive with no annotation, mapped to a port element. It unmarshals as 0 when absent and
    // is always written on marshal.
    protected int port;
    @XmlElement(name = "context-root", required = true)
    protected String contextRoot;
    @XmlElement(required = true)
    protected Role role;
    // Held as a plain string; this class does not check that it names an existing directory.
    @XmlElement(name = "config-dir", required = true)
    protected String configDir;
    // Required in the schema, but without validation a missing locales element leaves this null.
    @XmlElement(required = true)
    protected Locales locales;
    // Optional; null writes no default-universe element.
    @XmlElement(name = "default-universe")
    protected String defaultUniverse;

    /**
     * Gets the value of the encodingDetectString property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getEncodingDetectString() {
        return encodingDetectString;
    }

    /**
     * Sets the value of the encodingDetectString property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setEncodingDetectString(String value) {
        this.encodingDetectString = value;
    }

    /**
     * Gets the value of the host property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setHost(String value) {
        this.host = value;
    }

    /**
     * Gets the value of the port property.
     * 
     */
    public int getPort() {
        return port;
    }

    /**
     * Sets the value of the port property.
     * 
     */
    public void setPort(int value) {
        this.port = value;
    }

    /**
     * Gets the value of the contextRoot property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getContextRoot() {
        return contextRoot;
    }

    /**
     * Sets the value of the contextRoot property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setContextRoot(String value) {
        this.contextRoot = value;
    }

    /**
     * Gets the value of the role property.
     *
     * @return possible object is
     * {@link Role }
     * 
     */
    public Role getRole() {
        return role;
    }

    /**
     * Sets the value of the role property.
     *
     * @param value allowed object is
     * {@link Role }
     * 
     */
    public void setRole(Role value) {
        this.role = value;
    }

    /**
     * Gets the value of the configDir property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getConfigDir() {
        return configDir;
    }

    /**
     * Sets the value of the configDir property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setConfigDir(String value) {
        this.configDir = value;
    }

    /**
     * Gets the value of the locales property.
     *
     * @return possible object is
     * {@link Locales }
     * 
     */
    public Locales getLocales() {
        return locales;
    }

    /**
     * Sets the value of the locales property.
     *
     * @param value allowed object is
     * {@link Locales }
     * 
     */
    public void setLocales(Locales value) {
        this.locales = value;
    }

    /**
     * Gets the value of the defaultUniverse property.
     *
     * @return possible object is
     * {@link String }
     * 
     */
    public String getDefaultUniverse() {
        return defaultUniverse;
    }

    /**
     * Sets the value of the defaultUniverse property.
     *
     * @param value allowed object is
     * {@link String }
     * 
     */
    public void setDefaultUniverse(String value) {
        this.defaultUniverse = value;
    }

}
