/*
 * Converts one extended detail, meaning its field metadata and value, between the API model and
 * the OData model. apiToOData copies every value field whatever the detail's type. odataToApi
 * copies the metadata first and then only the single value field that matches the type. Both
 * directions carry the type by its integer value through the getEnum of the target side.
 */
package com.jaldeza.audiencemanager.profile.converters;

import com.jaldeza.audiencemanager.DateTimeConverters;
import com.jaldeza.audiencemanager.exceptions.InvalidContactDataException;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailType;

/**
 * A utility class for converting profile data model between the Audience Manager Java API Client and the Audience Manager OData Client
 */
public class ExtendedDetailConverters {

    public static com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail apiToOData(com.jaldeza.audiencemanager.profile.ExtendedDetail detail) {

        com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail entityDetail = new com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail();

        // The OData type is looked up by the API type's integer value, so the two enums must share
        // the same codes.
        entityDetail.setType(ExtendedDetailType.getEnum(detail.getType().getValue()));
        entityDetail.setId(detail.getId());
        entityDetail.setFieldName(detail.getFieldName());
        entityDetail.setIdentificationField(detail.isIdentificationField());
        entityDetail.setEmail(detail.isEmail());
        entityDetail.setOrdinalPosition(detail.getOrdinalPosition());
        entityDetail.setMaxStringSize(detail.getMaxStringSize());
        entityDetail.setPrecision(detail.getPrecision());
        entityDetail.setScale(detail.getScale());
        entityDetail.setNullable(detail.isNullable());
        entityDetail.setStringValue(detail.getStringValue());
        entityDetail.setIntegerValue(detail.getIntegerValue());
        entityDetail.setDecimalValue(detail.getDecimalValue());
        // Only the date value is converted to UTC; the string, integer and decimal values are
        // copied as they are.
        entityDetail.setDateValue(DateTimeConverters.toUtc(detail.getDateValue()));

        return entityDetail;
    }

    /**
     * This method throws no checked exceptions, which lets ExtendedDetailsConverters and
     * ExtendedDetailStructureConverters call it as a method reference inside stream map calls.
     */
    public static com.jaldeza.audiencemanager.profile.ExtendedDetail odataToApi(com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail entityDetail) {

        com.jaldeza.audiencemanager.profile.ExtendedDetail detail = new com.jaldeza.audiencemanager.profile.ExtendedDetail();

        detail.setType(com.jaldeza.audiencemanager.profile.ExtendedDetailType.getEnum(entityDetail.getType().getValue()));
        detail.setId(entityDetail.getId());
        detail.setFieldName(entityDetail.getFieldName());
        detail.setIdentificationField(entityDetail.isIdentificationField());
        detail.setEmail(entityDetail.isEmail());
        detail.setOrdinalPosition(entityDetail.getOrdinalPosition());
        detail.setMaxStringSize(entityDetail.getMaxStringSize());
        detail.setPrecision(entityDetail.getPrecision());
        detail.setScale(entityDetail.getScale());
        detail.setNullable(entityDetail.isNullable());

        // The value is chosen by the type that has just been set. For example, a Decimal detail
        // receives only getDecimalValue, and its string, integer and date values stay unset. A
        // type outside these four cases leaves every value unset.
        switch (detail.getType()) {
            case String:
                // setStringValue declares the checked InvalidContactDataException. It is rethrown
                // as a RuntimeException so that this method keeps no checked exceptions for its
                // stream callers.
                try {
                    detail.setStringValue(entityDetail.getStringValue());
                } catch (InvalidContactDataException ex) {
                    //the string value coming from Audience Manager should always fit the extended detail,
                    //so we should never get an exception here.
                    throw new RuntimeException(ex);
                }

                break;
            case Integer:
                detail.setIntegerValue(entityDetail.getIntegerValue());
                break;
            case Decimal:
                detail.setDecimalValue(entityDetail.getDecimalValue());
                break;
            case Date:
                detail.setDateValue(entityDetail.getDateValue());
                break;
        }

        return detail;
    }
}
