/*
 * Describes one extended field of a contact: its name, type, position, size, precision and scale
 * limits and flags. It also holds the field's current value in one of four typed slots. setValue
 * picks the slot from the type field, so type must be assigned before any value is set. Jackson
 * reads the object through public getters, with custom serializers on the type and date value
 * getters. Two instance helpers convert between ExtendedDetailType and its numeric code without
 * reading any field.
 */
package com.jaldeza.audiencemanager.odata_models.profile;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.JsonZonedDateTimeSerializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonExtendedDetailTypeDeserializer;
import com.jaldeza.audiencemanager.odata_serialization.extensions.profile.JsonExtendedDetailTypeSerializer;
import com.jaldeza.odata.api.edm.annotations.EdmEntity;
import com.jaldeza.odata.api.edm.annotations.EdmEntitySet;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.math.BigDecimal;
import java.time.ZonedDateTime;

@EdmEntity(name = "ExtendedDetail", namespace = "SDL.AudienceManager.OData.Profile", key = "id")
@EdmEntitySet(name = "ExtendedDetails", includedInServiceDocument = false)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
public class ExtendedDetail {

    @EdmProperty(name = "id", nullable = false)
    private int id;

    @EdmProperty(name = "fieldName", nullable = false)
    private String fieldName;

    /**
     * The accessors are isEmail and setEmail, so Jackson names this property email, not isEmail.
     */
    @EdmProperty(name = "isEmail", nullable = false)
    private boolean isEmail;

    /**
     * The EDM name is isIdentification, but the accessors are isIdentificationField and
     * setIdentificationField. The JSON property name therefore comes from the accessors, not from
     * this annotation.
     */
    @EdmProperty(name = "isIdentification", nullable = false)
    private boolean isIdentificationField;

    @EdmProperty(name = "type", nullable = false)
    private ExtendedDetailType type;

    @EdmProperty(name = "ordinalPosition", nullable = false)
    private int ordinalPosition;

    @EdmProperty(name = "maxStringSize", nullable = false)
    private int maxStringSize;

    @EdmProperty(name = "precision", nullable = false)
    private int precision;

    @EdmProperty(name = "scale", nullable = false)
    private int scale;

    @EdmProperty(name = "nullable", nullable = false)
    private boolean nullable;

    /**
     * All four value slots are nullable, and setValue leaves at most one of them non-null.
     */
    @EdmProperty(name = "stringValue", nullable = true)
    private String stringValue;

    @EdmProperty(name = "integerValue", nullable = true)
    private Integer integerValue;

    @EdmProperty(name = "decimalValue", nullable = true)
    private BigDecimal decimalValue;

    @EdmProperty(name = "dateValue", nullable = true)
    private ZonedDateTime dateValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isEmail() {
        return isEmail;
    }

    public void setEmail(boolean isEmail) {
        this.isEmail = isEmail;
    }

    public boolean isIdentificationField() {
        return isIdentificationField;
    }

    public void setIdentificationField(boolean isIdentificationField) {
        this.isIdentificationField = isIdentificationField;
    }

    @JsonSerialize(using = JsonExtendedDetailTypeSerializer.class)
    @JsonDeserialize(using = JsonExtendedDetailTypeDeserializer.class)
    public ExtendedDetailType getType() {
        return type;
    }

    public void setType(ExtendedDetailType type) {
        this.type = type;
    }

    public int getOrdinalPosition() {
        return ordinalPosition;
    }

    public void setOrdinalPosition(int ordinalPosition) {
        this.ordinalPosition = ordinalPosition;
    }

    public int getMaxStringSize() {
        return maxStringSize;
    }

    public void setMaxStringSize(int maxStringSize) {
        this.maxStringSize = maxStringSize;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    public void setIntegerValue(Integer integerValue) {
        this.integerValue = integerValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public void setDecimalValue(BigDecimal decimalValue) {
        this.decimalValue = decimalValue;
    }

    @JsonSerialize(using = JsonZonedDateTimeSerializer.class)
    @JsonDeserialize(using = JsonZonedDateTimeDeserializer.class)
    public ZonedDateTime getDateValue() {
        return dateValue;
    }

    public void setDateValue(ZonedDateTime dateValue) {
        this.dateValue = dateValue;
    }

    /**
     * Clears all four slots first so a value from an earlier type never lingers, then stores the
     * argument in the slot matching type. In the case labels, String, Integer, Decimal and Date
     * are ExtendedDetailType constants, not java.lang types.
     */
    public void setValue(Object value) {
        this.stringValue = null;
        this.integerValue = null;
        this.decimalValue = null;
        this.dateValue = null;
        // A null type throws NullPointerException here, after the slots have already been cleared.
        // A value of the wrong class throws ClassCastException.
        switch (this.type) {
            case String:
                this.stringValue = (String) value;
                break;
            case Integer:
                // The cast unboxes through Integer, so a null value throws NullPointerException
                // here, while the other three slots accept null.
                this.integerValue = (int) value;
                break;
            case Decimal:
                this.decimalValue = (BigDecimal) value;
                break;
            case Date:
                this.dateValue = (ZonedDateTime) value;
        }
    }

    /**
     * Yields the same codes as ExtendedDetailType.getValue, so Decimal gives 4. The default branch
     * answers 1, and a null type throws NullPointerException.
     */
    public int fromExtendedDetailType(ExtendedDetailType type) {
        switch (type) {
            case String:
                return 1;
            case Integer:
                return 2;
            case Decimal:
                return 4;
            case Date:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Maps 1, 2, 4 and 8 back to their types. Any other code, such as 3, falls back to String
     * instead of throwing as ExtendedDetailType.getEnum does.
     */
    public ExtendedDetailType toExtendedDetailType(int value) {
        switch (value) {
            case 1:
                return ExtendedDetailType.String;
            case 2:
                return ExtendedDetailType.Integer;
            case 4:
                return ExtendedDetailType.Decimal;
            case 8:
                return ExtendedDetailType.Date;
            default:
                return ExtendedDetailType.String;

        }
    }
}
