/*
 * Converts field details between the local ExtendedDetail wrapper and the library's ExtendedDetail
 * type. telmerexToSdl builds a new library object, copying the metadata first and then the value
 * in the form its field type needs. sdlToTelmerex only wraps the object it is given. Both return
 * null for null input.
 */
package com.telmerex.marketingsolution.profile;

import com.jaldeza.audiencemanager.profile.ExtendedDetailType;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

public class ExtendedDetailConverters
{
    public static com.jaldeza.audiencemanager.profile.ExtendedDetail telmerexToSdl(ExtendedDetail telmerexDetail)
    {
        if (telmerexDetail == null)
        {
            return null;
        }

        com.jaldeza.audiencemanager.profile.ExtendedDetail extendedDetail = new com.jaldeza.audiencemanager.profile.ExtendedDetail();
        // The type must be set first, because the switch below reads it back to choose how to copy
        // the value; getEnum maps the int that getFieldType takes from the wrapped type's
        // getValue.
        extendedDetail.setType(ExtendedDetailType.getEnum(telmerexDetail.getFieldType()));
        extendedDetail.setId(telmerexDetail.getId());
        extendedDetail.setFieldName(telmerexDetail.getFieldName());
        extendedDetail.setEmail(telmerexDetail.isEmailAddress());
        extendedDetail.setIdentificationField(telmerexDetail.isIdentificationField());
        extendedDetail.setMaxStringSize(telmerexDetail.getMaxStringSize());
        extendedDetail.setPrecision(telmerexDetail.getPrecision());
        extendedDetail.setOrdinalPosition(telmerexDetail.getOrdinalPosition());
        extendedDetail.setScale(telmerexDetail.getScale());
        // Nullable is the inverse of mandatory, which undoes the negation in
        // ExtendedDetail.isMandatory.
        extendedDetail.setNullable(!telmerexDetail.isMandatory());

        // A type matching none of the four cases copies no value, and the metadata alone is
        // returned.
        switch (extendedDetail.getType())
        {
            case String:
                try
                {
                    // The library setter throws a checked InvalidContactDataException, which is
                    // rethrown here wrapped in an unchecked RuntimeException.
                    extendedDetail.setStringValue((String) telmerexDetail.getValue());
                }
                catch (com.jaldeza.audiencemanager.exceptions.InvalidContactDataException ex)
                {
                    throw new RuntimeException(ex);
                }
                break;
            case Integer:
                extendedDetail.setIntegerValue((Integer) telmerexDetail.getValue());
                break;
            case Decimal:
                extendedDetail.setDecimalValue((BigDecimal) telmerexDetail.getValue());
                break;
            case Date:
                if (telmerexDetail.getValue() == null)
                {
                    extendedDetail.setDateValue(null);
                }
                else
                {
                    // ExtendedDetail.getValue returns a java.util.Date for date fields, so the
                    // cast holds. A GregorianCalendar created this way uses the JVM's default time
                    // zone, so the resulting ZonedDateTime carries that zone.
                    GregorianCalendar gregorianCalendar = new GregorianCalendar();
                    gregorianCalendar.setTime((Date) telmerexDetail.getValue());
                    extendedDetail.setDateValue(gregorianCalendar.toZonedDateTime());
                }
                break;
        }

        return extendedDetail;
    }

    public static ExtendedDetail sdlToTelmerex(com.jaldeza.audiencemanager.profile.ExtendedDetail extendedDetail) throws ParseException
    {
        if (extendedDetail == null)
        {
            return null;
        }

        // No copy is made: the wrapper holds the passed object, so a value set through the
        // returned ExtendedDetail changes that same library object.
        return new ExtendedDetail(extendedDetail);
    }
}
