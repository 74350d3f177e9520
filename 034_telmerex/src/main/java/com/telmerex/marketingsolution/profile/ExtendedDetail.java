package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.profile.ExtendedDetailType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper around an audience manager extended detail. Every getter and setter delegates to the
 * wrapped instance, so changes made here are made on that instance.
 */
public class ExtendedDetail
{
    private static final Logger LOG = LoggerFactory.getLogger(ExtendedDetail.class);

    public static final int FIELDTYPE_STRING = 1;
    public static final int FIELDTYPE_INTEGER = 2;
    public static final int FIELDTYPE_DECIMAL = 4;
    public static final int FIELDTYPE_DATE = 8;
    
    private com.jaldeza.audiencemanager.profile.ExtendedDetail wrappedDetail;
    
    protected ExtendedDetail(com.jaldeza.audiencemanager.profile.ExtendedDetail sdlExtendedDetail)
    {
        this.wrappedDetail = sdlExtendedDetail;
    }

    /**
     * Does not call super.clone(). The copy wraps whatever cloneDetail() returns rather than this
     * wrapper's own instance.
     */
    @Override
    protected Object clone()
    {
        return new ExtendedDetail(this.wrappedDetail.cloneDetail());
    }

    int getId()
    {
        return this.wrappedDetail.getId();
    }

    /**
     * Get Field Name.
     */
    public String getFieldName()
    {
        return this.wrappedDetail.getFieldName();
    }

    public int getOrdinalPosition()
    {
        return this.wrappedDetail.getOrdinalPosition();
    }

    public int getPrecision()
    {
        return this.wrappedDetail.getPrecision();
    }

    public int getScale()
    {
        return this.wrappedDetail.getScale();
    }

    /**
     * Returns max String size.
     */
    public int getMaxStringSize()
    {
        return this.wrappedDetail.getMaxStringSize();
    }

    /**
     * Is the Field mandatory?
     */
    public boolean isMandatory()
    {
        // Mandatory is the inverse of the wrapped nullable flag.
        // ExtendedDetailConverters.telmerexToSdl turns it back with setNullable(!isMandatory()).
        return !this.wrappedDetail.isNullable();
    }

    /**
     * Return the extended detail's field type
     */
    public int getFieldType()
    {
        return this.wrappedDetail.getType().getValue();
    }

    /**
     * Is this specified as an identification field?
     */
    public boolean isIdentificationField()
    {
        return this.wrappedDetail.isIdentificationField();
    }

    protected void setIdentificationField(boolean isIdentificationField)
    {
        this.wrappedDetail.setIdentificationField(isIdentificationField);
    }

    /**
     * Indicates if this is an email address field.
     *
     */
    public boolean isEmailAddress()
    {
        return this.wrappedDetail.isEmail();
    }

    protected void setEmailAddress(boolean isEmailAddress)
    {
        this.wrappedDetail.setEmail(isEmailAddress);
    }

    public Object getValue()
    {
        // Date values are handed out as java.util.Date, the type setFieldValue(Date) accepts.
        // ExtendedDetailConverters.telmerexToSdl relies on this when it casts to Date; all other
        // types are returned as the wrapped detail holds them.
        if (this.wrappedDetail.getType() == ExtendedDetailType.Date)
        {
            return DateTimeConverters.localDateTimeToJavaUtilDateTime(this.wrappedDetail.getDateValue());
        }

        return this.wrappedDetail.getValue();
    }

    /**
     * Unlike the public String setters, this lets the wrapped library exception through
     * untranslated.
     */
    protected void setFieldValue(Object value) throws com.jaldeza.audiencemanager.exceptions.InvalidContactDataException
    {
        this.wrappedDetail.setValue(value);
    }

    /**
     * Set integer value.
     *
     * @param value -
     *            value to set
     */
    public void setFieldValue(int value)
    {
        this.wrappedDetail.setIntegerValue(value);
    }

    /**
     * Set Integer value.
     *
     * @param value -
     *            value to set
     */
    public void setFieldValue(Integer value)
    {
        this.wrappedDetail.setIntegerValue(value);
    }

    /**
     * Set Decimal value.
     *
     * @param value -
     *            value to set
     */
    public void setFieldValue(BigDecimal value)
    {
        this.wrappedDetail.setDecimalValue(value);
    }

    /**
     * Sets the value from its string representation.
     *
     * @param value -
     *            value to set
     */
    public void setFieldValue(String value) throws ParseException
    {
        // A wrapped InvalidContactDataException becomes this package's unchecked
        // InvalidContactDataException, carrying only the message. Any other failure is wrapped in
        // a RuntimeException.
        try
        {
            this.wrappedDetail.setValueFromString(value);
            return;
        }
        catch (com.jaldeza.audiencemanager.exceptions.InvalidContactDataException ex)
        {
            LOG.error("Unable to set the value as a string.", ex);
            throw new InvalidContactDataException(ex.getMessage());
        }
        catch (Exception ex)
        {
            LOG.error("Unable to set the value as string.", ex);
            throw new RuntimeException("Unable to set the value as string.", ex);
        }
    }

    /**
     * Set Date value.
     *
     * @param value -
     *            value to set
     */
    public void setFieldValue(Date value)
    {
        ZonedDateTime localDateTime = DateTimeConverters.javaUtilDateToLocalDateTime(value);
        this.wrappedDetail.setDateValue(localDateTime);
    }

    /**
     * Get string value.
     */
    public String getStringValue()
    {
        return this.wrappedDetail.getValueAsString();
    }

    /**
     * Sets the value from its string representation.
     * @param detailStringValue the value as a string
     */
    public void setStringValue(String detailStringValue) throws ParseException
    {
        // Same translation as setFieldValue(String), but the log and RuntimeException messages
        // name the field.
        try
        {
            this.wrappedDetail.setValueFromString(detailStringValue);
        }
        catch (com.jaldeza.audiencemanager.exceptions.InvalidContactDataException e)
        {
            LOG.error("Unable to set the string value for extended detail " + this.wrappedDetail.getFieldName(), e);
            throw new InvalidContactDataException(e.getMessage());
        }
        catch (Exception e)
        {
            LOG.error("Unable to set the string value for extended detail " + this.wrappedDetail.getFieldName(), e);
            throw new RuntimeException("Unable to set the string value for extended detail " + this.wrappedDetail.getFieldName(), e);
        }
    }

    /**
     * Get label. E.g. FIRSTNAME = Firstname
     */
    public String getLabel()
    {
        try
        {
            // The first character is upper-cased and the rest lower-cased, e.g. "eMAIL" becomes
            // "Email". An empty field name makes substring throw, which is rethrown as
            // RuntimeException.
            return (this.wrappedDetail.getFieldName().substring(0, 1)).toUpperCase() + (this.wrappedDetail.getFieldName().substring(1)).toLowerCase();
        }
        catch (Exception e)
        {
            LOG.error("Unable to get the label for extended detail " + this.wrappedDetail.getFieldName(), e);
            throw new RuntimeException("Unable to get the label for extended detail " + this.wrappedDetail.getFieldName(), e);
        }
    }

    /**
     * Sets the extended detail value to null.
     */
    public void setToNull()
    {
        try
        {
            // Every failure, including the checked library exception, becomes a RuntimeException,
            // so callers have nothing to declare.
            this.wrappedDetail.setValue(null);
        }
        catch (Exception e)
        {
            LOG.error("Unable to set the value of the extended detail to null: " + this.wrappedDetail.getFieldName(), e);
            throw new RuntimeException("Unable to set the value of the extended detail to null: " + this.wrappedDetail.getFieldName(), e);
        }
    }
}
