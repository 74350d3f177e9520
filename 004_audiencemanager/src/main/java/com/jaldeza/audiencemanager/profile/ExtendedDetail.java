/*
 * Holds one extended detail of a contact: its field definition (name, type, size limits,
 * nullability, email and identification flags) and a value kept in one of four typed slots. Every
 * value setter clears all slots first, so at most one slot is filled, and the type field decides
 * which slot getValue, setValue and the string conversions use. setValueFromString parses text
 * into the slot for the type and getValueAsString formats it back. Dates are stored in UTC and
 * returned in local time, and cloneDetail copies both the definition and the value.
 */
package com.jaldeza.audiencemanager.profile;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.exceptions.InvalidContactDataException;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtendedDetail {

    private static final Logger LOG = LoggerFactory.getLogger(ExtendedDetail.class);

    /**
     * Definition fields, copied as a block by cloneDetail; maxStringSize bounds string values, and
     * nullable decides whether Contact.save demands a value.
     */
    private int id;
    private String fieldName;
    private boolean isEmail;
    private boolean isIdentificationField;
    private ExtendedDetailType type;
    private int ordinalPosition;
    private int maxStringSize;
    private int precision;
    private int scale;
    private boolean nullable;

    /**
     * Value slots; hasValue is true when any one of them is non-null.
     */
    private String stringValue;
    private Integer integerValue;
    private BigDecimal decimalValue;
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

    public void setEmail(boolean email) {
        isEmail = email;
    }

    public boolean isIdentificationField() {
        return isIdentificationField;
    }

    public void setIdentificationField(boolean identificationField) {
        isIdentificationField = identificationField;
    }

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

    /**
     * Clears all slots before checking the length, so a too-long string throws and leaves the
     * detail with no value at all.
     */
    public void setStringValue(String stringValue) throws InvalidContactDataException {
        setValueNull();
        this.validateStringSize(stringValue);
        this.stringValue = stringValue;
    }

    public Integer getIntegerValue() {
        return integerValue;
    }

    /**
     * Passing null leaves the detail empty, since the other slots were already cleared.
     */
    public void setIntegerValue(Integer integerValue) {
        setValueNull();
        this.integerValue = integerValue;
    }

    public BigDecimal getDecimalValue() {
        return decimalValue;
    }

    public void setDecimalValue(BigDecimal decimalValue) {
        setValueNull();
        this.decimalValue = decimalValue;
    }

    public ZonedDateTime getDateValue() {
        return DateTimeConverters.toLocal(dateValue);
    }

    /**
     * Stores the date converted to UTC; getDateValue converts it back to local time.
     */
    public void setDateValue(ZonedDateTime dateValue) {
        setValueNull();
        this.dateValue = DateTimeConverters.toUtc(dateValue);
    }

    /**
     * Reads the slot that matches type. The type must be set, because a switch on a null enum
     * throws NullPointerException.
     */
    public Object getValue() {
        switch (this.type) {
            case String:
                return stringValue;
            case Integer:
                return integerValue;
            case Decimal:
                return decimalValue;
            case Date:
                return DateTimeConverters.toLocal(dateValue);
            default:
                return stringValue;
        }
    }

    /**
     * The runtime class of value must fit the type, for example an Integer for an Integer detail.
     * A mismatch throws ClassCastException after the slots were cleared, and null simply empties
     * the detail.
     */
    public void setValue(Object value) throws InvalidContactDataException {
        setValueNull();

        if (value == null) {
            return;
        }

        switch (this.type) {
            case String:
                validateStringSize((String)value);
                stringValue = (String)value;
                break;
            case Integer:
                integerValue = (Integer)value;
                break;
            case Decimal:
                decimalValue = (BigDecimal)value;
                break;
            case Date:
                dateValue = DateTimeConverters.toUtc((ZonedDateTime)value);
                break;
        }
    }

    /**
     * Null or blank text empties the detail. Non-string types use the trimmed text, but String
     * details keep the text untrimmed, so " a " stays " a " and counts 3 characters toward
     * maxStringSize.
     */
    public void setValueFromString(String value) throws InvalidContactDataException {
        setValueNull();

        if (value == null || value.trim().length() == 0) {
            return;
        }

        try
        {
            String trimmedStringValue = value.trim();

            switch (this.type) {
                case String:
                    setStringValue(value);
                    break;
                case Integer:
                    // Text such as "12a" makes parseInt throw NumberFormatException, which the
                    // outer catch wraps in RuntimeException.
                    setIntegerValue(Integer.parseInt(trimmedStringValue));
                    break;
                case Decimal:
                    // Commas are rejected before parsing, so both "1,5" and "1,000" fail, while
                    // "12.50" parses to a BigDecimal with scale 2.
                    if (trimmedStringValue.contains(",")) {
                        throw new InvalidContactDataException("Please use a '.' as decimal separator and omit any thousands separators: " + trimmedStringValue);
                    }

                    BigDecimal decimal;

                    try
                    {
                        decimal = new BigDecimal(trimmedStringValue);
                    } catch (NumberFormatException e) {
                        throw new InvalidContactDataException("Invalid decimal value encountered: " + trimmedStringValue);
                    }

                    setDecimalValue(decimal);
                    break;
                case Date:
                    Date javaUtilDate = DateTimeConverters.convertFromISO8601(trimmedStringValue);
                    ZonedDateTime localDateTime = DateTimeConverters.javaUtilDateToLocalDateTime(javaUtilDate);
                    setDateValue(DateTimeConverters.toUtc(localDateTime));
                    break;
            }
        } catch (InvalidContactDataException ex) {
            // Validation errors are logged and rethrown unchanged, so callers still see
            // InvalidContactDataException; any other failure is logged and wrapped in
            // RuntimeException below.
            LOG.error("Unable to set the string value for extended detail " + this.fieldName, ex);
            throw ex;
        } catch (Exception ex) {
            LOG.error("Unable to set the string value for extended detail " + this.fieldName, ex);
            throw new RuntimeException("Unable to set the string value for extended detail " + this.fieldName, ex);
        }
    }

    /**
     * Returns "" for an empty slot of any type and otherwise a text form chosen by type; any
     * conversion failure is logged and wrapped in RuntimeException.
     */
    public String getValueAsString() {
        try
        {
            switch (this.type) {
                case String:
                    if (stringValue == null) {
                        return "";
                    }

                    return stringValue;
                case Integer:
                    if (integerValue == null) {
                        return "";
                    }

                    return integerValue.toString();
                case Decimal:
                    if (decimalValue == null) {
                        return "";
                    }

                    // US format with any thousands separators stripped
                    DecimalFormat decimalFormat = (DecimalFormat)DecimalFormat.getInstance(Locale.US);
                    // Math.max guards against negative scales: 1E+3 has scale -3, so no fraction
                    // digits are allowed and it prints as "1,000", then "1000".
                    decimalFormat.setMaximumFractionDigits(Math.max(0, decimalValue.scale()));
                    // With the US format, 1234.5 gives "1,234.5" and then "1234.5". All
                    // fraction digits of the stored value are kept, so 1.23456 gives "1.23456".
                    return decimalFormat.format(decimalValue).replaceAll(",", "");
                case Date:
                    if (dateValue == null) {
                        return "";
                    }

                    // Dates go from UTC to local time, then to java.util.Date, then to ISO 8601
                    // text.
                    ZonedDateTime localDateTime = DateTimeConverters.toLocal(dateValue);
                    Date javaUtilDate = DateTimeConverters.localDateTimeToJavaUtilDateTime(localDateTime);
                    return DateTimeConverters.convertToISO8601(javaUtilDate);
                default:
                    return stringValue;
            }
        } catch (Exception ex) {
            LOG.error("Unable to get the string value for extended detail " + this.fieldName, ex);
            throw new RuntimeException("Unable to get the string value for extended detail " + this.fieldName, ex);
        }
    }

    /**
     * Null always passes; otherwise the length must not exceed maxStringSize, so with the default
     * size of 0 any non-empty string is rejected.
     */
    private void validateStringSize(String value) throws InvalidContactDataException {
        if (value == null) {
            return;
        }

        if (value.length() > this.maxStringSize) {
            throw new InvalidContactDataException("Length of the extended detail '" + this.getLabel() + "' exceeds the maximum length of " + this.maxStringSize + ": " + value);
        }
    }

    /**
     * Capitalises the first letter and lower-cases the rest, so "firstNAME" becomes "Firstname";
     * an empty field name makes substring throw.
     */
    public String getLabel() {
        return this.fieldName.substring(0,1).toUpperCase() + this.fieldName.substring(1).toLowerCase();
    }

    public boolean hasValue() {
        return !(stringValue == null && integerValue == null && decimalValue == null && dateValue == null);
    }

    /**
     * Copies the value slots directly instead of through the setters, so no size check or UTC
     * conversion runs again and the copy keeps exactly the stored value.
     */
    public ExtendedDetail cloneDetail() {
        ExtendedDetail clone = new ExtendedDetail();

        clone.setId(this.getId());
        clone.setFieldName(this.getFieldName());
        clone.setType(this.getType());
        clone.setOrdinalPosition(this.getOrdinalPosition());
        clone.setMaxStringSize(this.getMaxStringSize());
        clone.setPrecision(this.getPrecision());
        clone.setScale(this.getScale());
        clone.setNullable(nullable);
        clone.setIdentificationField(isIdentificationField);
        clone.setEmail(isEmail);

        clone.stringValue = stringValue;
        clone.integerValue = integerValue;
        clone.dateValue = dateValue;
        clone.decimalValue = decimalValue;

        return clone;
    }

    /**
     * Shared by every value setter to keep the rule that at most one slot is filled.
     */
    private void setValueNull() {
        stringValue = null;
        integerValue = null;
        decimalValue = null;
        dateValue = null;
    }
}
