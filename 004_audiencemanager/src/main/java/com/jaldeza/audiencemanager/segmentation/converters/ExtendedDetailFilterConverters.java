package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.segmentation.ExtendedDetailFilter;
import com.jaldeza.audiencemanager.segmentation.OperatorType;

/**
 * This class converts {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}s
 * to {@link ExtendedDetailFilter}s and viceversa
 */
public class ExtendedDetailFilterConverters {

    /**
     * Converts an {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter} to
     * an {@link ExtendedDetailFilter}
     *
     * @param odataFilter {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}
     *                    to be converted.
     * @return new {@link ExtendedDetailFilter} created from
     * the {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter} object.
     */
    public static ExtendedDetailFilter odataToApi(com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter odataFilter) {
        ExtendedDetailFilter filter = new ExtendedDetailFilter();
        // Field name and value are copied unchanged, with no checking.
        filter.setId(odataFilter.getId());
        filter.setFieldName(odataFilter.getFieldName());
        filter.setFieldValue(odataFilter.getFieldValue());
        // The operator type is carried over by its numeric code, so both OperatorType enums must
        // use the same numbering. A null operator type fails on getValue().
        filter.setOperatorType(OperatorType.getEnum(odataFilter.getOperatorType().getValue()));
        return filter;
    }

    /**
     * Converts an {@link ExtendedDetailFilter} to
     * an {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter}
     *
     * @param filter {@link ExtendedDetailFilter} to be converted
     * @return new {@link com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter} created from
     * the {@link ExtendedDetailFilter} object.
     */
    public static com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter apiToOData(ExtendedDetailFilter filter) {
        com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter odataFilter = new com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter();
        odataFilter.setId(filter.getId());
        odataFilter.setFieldName(filter.getFieldName());
        odataFilter.setFieldValue(filter.getFieldValue());
        // This is the reverse of the operator mapping in odataToApi, through the same numeric
        // code.
        odataFilter.setOperatorType(com.jaldeza.audiencemanager.odata_models.segmentation.OperatorType.getEnum(filter.getOperatorType().getValue()));
        return odataFilter;
    }
}
