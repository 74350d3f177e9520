package com.jaldeza.web.content.client.odata.v2.edm;

import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.time.ZonedDateTime;

/**
 * One value of a custom metadata field of an item (OData v2). A field with several values has one entity
 * per value; exactly one of the three values is set.
 */
@EdmEntity(namespace = "Telmerex.ContentDelivery", name = "CustomMeta", key = "Id")
@EdmEntitySet(name = "CustomMetas")
public class CustomMeta implements Serializable {

    private static final long serialVersionUID = 1L;

    @EdmProperty(name = "Id", nullable = false)
    private int id;

    @EdmProperty(name = "KeyName", nullable = false)
    private String keyName;

    @EdmProperty(name = "StringValue")
    private String stringValue;

    @EdmProperty(name = "FloatValue")
    private Double floatValue;

    @EdmProperty(name = "DateValue")
    private ZonedDateTime dateValue;

    public String getKeyName() {
        return keyName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Double getFloatValue() {
        return floatValue;
    }

    public ZonedDateTime getDateValue() {
        return dateValue;
    }
}
