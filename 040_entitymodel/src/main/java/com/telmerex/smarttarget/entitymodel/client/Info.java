package com.telmerex.smarttarget.entitymodel.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * 									Info is a collection of information about the query end its environment
 * 								
 * 
 * <p>Java class for anonymous complex type.
 * * <p>The following schema fragment specifies the expected content contained within this class.
 * * <pre>
 * * &lt;complexType>
 * *   &lt;complexContent>
 * *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * *       &lt;sequence>
 * *         &lt;element name="session" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="user-type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="lang">
 * *           &lt;simpleType>
 * *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 * *               &lt;pattern value="([a-z]{2})"/>
 * *             &lt;/restriction>
 * *           &lt;/simpleType>
 * *         &lt;/element>
 * *         &lt;element name="country">
 * *           &lt;simpleType>
 * *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 * *               &lt;pattern value="([a-z]{2})"/>
 * *             &lt;/restriction>
 * *           &lt;/simpleType>
 * *         &lt;/element>
 * *         &lt;element name="locale" type="{}locale"/>
 * *         &lt;element name="current-universe" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="view" type="{}viewType"/>
 * *         &lt;element name="mode" type="{}modeType"/>
 * *         &lt;element name="query" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="type" type="{}pageType"/>
 * *         &lt;element name="query-string-httpencoded" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="edit-url" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 * *         &lt;element name="source-xml" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element name="server" type="{http://www.w3.org/2001/XMLSchema}string"/>
 * *         &lt;element ref="{}meta" minOccurs="0"/>
 * *       &lt;/sequence>
 * *     &lt;/restriction>
 * *   &lt;/complexContent>
 * * &lt;/complexType>
 * * </pre>
 * * 
 * * 
 */
@XmlRootElement(name = "info")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "session",
    "userType",
    "lang",
    "country",
    "locale",
    "currentUniverse",
    "view",
    "mode",
    "query",
    "path",
    "type",
    "queryStringHttpencoded",
    "url",
    "editUrl",
    "sourceXml",
    "server",
    "meta"
})
public class Info {

    // propOrder fixes the order of all 17 elements. A field missing from it, or an entry without a
    // matching field, makes JAXB context creation fail.
    @XmlElement(required = true)
    protected String session;
    @XmlElement(name = "user-type", required = true)
    protected String userType;
    // CollapsedStringAdapter trims the text and collapses inner whitespace runs to a single space
    // on read, so " en " becomes "en". The schema's two-lowercase-letter pattern is not checked
    // here.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String lang;
    // Whitespace is collapsed as for lang. @XmlSchemaType only affects the declared schema type
    // and adds no check on the value.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "language")
    protected String country;
    // This is the Locale class of this package, not java.util.Locale.
    @XmlElement(required = true)
    protected Locale locale;
    @XmlElement(name = "current-universe", required = true)
    protected String currentUniverse;
    // Binds through ViewType. Like mode and type below, it is required in the schema but may be
    // null here.
    @XmlElement(required = true)
    protected ViewType view;
    // Maps the element text onto ModeType through its @XmlEnumValue strings, for example "edit" to
    // EDIT.
    @XmlElement(required = true)
    protected ModeType mode;
    @XmlElement(required = true)
    protected String query;
    @XmlElement(required = true)
    protected String path;
    // This type is the PageType enum. In Field and Filter, the attribute called type is a plain
    // String instead.
    @XmlElement(required = true)
    protected PageType type;
    // Stored exactly as received, and nothing here decodes it.
    @XmlElement(name = "query-string-httpencoded", required = true)
    protected String queryStringHttpencoded;
    @XmlElement(required = true)
    protected String url;
    // The only optional string element in this type. It is null when absent.
    @XmlElement(name = "edit-url")
    protected String editUrl;
    @XmlElement(name = "source-xml", required = true)
    protected String sourceXml;
    @XmlElement(required = true)
    protected Server server;
    // Optional and last in the sequence, so it is null when the response has no meta element.
    protected Meta meta;

    /**
     * Gets the value of the session property.
     */
    public String getSession() {
        return session;
    }

    /**
     * Sets the value of the session property.
     */
    public void setSession(String value) {
        this.session = value;
    }

    /**
     * Gets the value of the userType property.
     */
    public String getUserType() {
        return userType;
    }

    /**
     * Sets the value of the userType property.
     */
    public void setUserType(String value) {
        this.userType = value;
    }

    /**
     * Gets the value of the lang property.
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     */
    public void setLang(String value) {
        this.lang = value;
    }

    /**
     * Gets the value of the country property.
     */
    public String getCountry() {
        return country;
    }

    /**
     * Sets the value of the country property.
     */
    public void setCountry(String value) {
        this.country = value;
    }

    /**
     * Gets the value of the locale property.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     */
    public void setLocale(Locale value) {
        this.locale = value;
    }

    /**
     * Gets the value of the currentUniverse property.
     */
    public String getCurrentUniverse() {
        return currentUniverse;
    }

    /**
     * Sets the value of the currentUniverse property.
     */
    public void setCurrentUniverse(String value) {
        this.currentUniverse = value;
    }

    /**
     * Gets the value of the view property.
     */
    public ViewType getView() {
        return view;
    }

    /**
     * Sets the value of the view property.
     */
    public void setView(ViewType value) {
        this.view = value;
    }

    /**
     * Gets the value of the mode property.
     */
    public ModeType getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     */
    public void setMode(ModeType value) {
        this.mode = value;
    }

    /**
     * Gets the value of the query property.
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     */
    public void setQuery(String value) {
        this.query = value;
    }

    /**
     * Gets the value of the path property.
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the type property.
     */
    public PageType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     */
    public void setType(PageType value) {
        this.type = value;
    }

    /**
     * Gets the value of the queryStringHttpencoded property.
     */
    public String getQueryStringHttpencoded() {
        return queryStringHttpencoded;
    }

    /**
     * Sets the value of the queryStringHttpencoded property.
     */
    public void setQueryStringHttpencoded(String value) {
        this.queryStringHttpencoded = value;
    }

    /**
     * Gets the value of the url property.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     */
    public void setUrl(String value) {
        this.url = value;
    }

    /**
     * Gets the value of the editUrl property.
     */
    public String getEditUrl() {
        return editUrl;
    }

    /**
     * Sets the value of the editUrl property.
     */
    public void setEditUrl(String value) {
        this.editUrl = value;
    }

    /**
     * Gets the value of the sourceXml property.
     */
    public String getSourceXml() {
        return sourceXml;
    }

    /**
     * Sets the value of the sourceXml property.
     */
    public void setSourceXml(String value) {
        this.sourceXml = value;
    }

    /**
     * Gets the value of the server property.
     */
    public Server getServer() {
        return server;
    }

    /**
     * Sets the value of the server property.
     */
    public void setServer(Server value) {
        this.server = value;
    }

    /**
     * Gets the value of the meta property.
     */
    public Meta getMeta() {
        return meta;
    }

    /**
     * Sets the value of the meta property.
     */
    public void setMeta(Meta value) {
        this.meta = value;
    }

}
