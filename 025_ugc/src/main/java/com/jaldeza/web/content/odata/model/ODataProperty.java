/*
 * All value constructors go through the private one, which turns a value into text plus an EDM
 * type name. A null value becomes empty text with null set to true; for a non-null value, isNull
 * stays null and JAXB leaves the attribute out. String values carry no type attribute.
 */
package com.jaldeza.web.content.odata.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

/**
 * One property value of an entry, with its EDM type; written as the text of a d: element with the
 * m:type and m:null attributes. Dates are written in UTC.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class ODataProperty {
    public static final String METADATA_NAMESPACE = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";
    /**
     * The pattern has no zone suffix; formatDate sets UTC, so the epoch is written as
     * "1970-01-01T00:00:00.000".
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    @XmlValue
    private String value;
    @XmlAttribute(name = "type", namespace = METADATA_NAMESPACE)
    private String type;
    @XmlAttribute(name = "null", namespace = METADATA_NAMESPACE)
    private Boolean isNull;

    /**
     * JAXB needs this constructor; it leaves every field null.
     */
    public ODataProperty() {
    }

    public ODataProperty(long value) {
        this(String.valueOf(value), ODataType.INT64);
    }

    public ODataProperty(int value) {
        this(String.valueOf(value), ODataType.INT32);
    }

    public ODataProperty(String value) {
        this(value, null);
    }

    public ODataProperty(Date value) {
        this(value == null ? null : formatDate(value), ODataType.DATETIME);
    }

    private ODataProperty(String value, ODataType type) {
        this.value = value == null ? "" : value;
        this.type = type == null ? null : type.getEdmName();
        // TRUE only for a null value; otherwise null, so no m:null attribute is written.
        this.isNull = value == null ? Boolean.TRUE : null;
    }

    public String getValue() {
        // Returns null for a null property even though the stored text is "".
        return Boolean.TRUE.equals(isNull) ? null : value;
    }

    private static String formatDate(Date date) {
        // A new format on each call, because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
