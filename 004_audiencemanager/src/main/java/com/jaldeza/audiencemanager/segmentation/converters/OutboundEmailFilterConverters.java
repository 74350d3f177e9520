package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.segmentation.BounceStatus;
import com.jaldeza.audiencemanager.segmentation.EmailType;
import com.jaldeza.audiencemanager.segmentation.OutboundEmailFilter;
import com.jaldeza.audiencemanager.segmentation.SubscribeStatus;

/**
 * This class converts {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter}s
 * to {@link OutboundEmailFilter}s and viceversa
 */
public class OutboundEmailFilterConverters {

    /**
     * Converts an {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter} to
     * an {@link OutboundEmailFilter}
     *
     * @param odataFilter {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter}
     *                    to be converted.
     * @return new {@link OutboundEmailFilter} created from
     * the {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter} object.
     */
    public static OutboundEmailFilter odataToApi(com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter odataFilter) {
        OutboundEmailFilter filter = new OutboundEmailFilter();
        // Each enum is bridged by its numeric code. For SubscribeStatus, a code outside 0 to 3
        // throws IllegalArgumentException.
        filter.setBounceStatus(BounceStatus.getEnum(odataFilter.getBounceStatus().getValue()));
        filter.setSubscribeStatus(SubscribeStatus.getEnum(odataFilter.getSubscribeStatus().getValue()));
        filter.setEmailType(EmailType.getEnum(odataFilter.getEmailType().getValue()));
        // The email address is copied unchanged.
        filter.setEmailAddress(odataFilter.getEmailAddress());
        return filter;
    }

    /**
     * Converts an {@link OutboundEmailFilter} to
     * an {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter}
     *
     * @param filter {@link OutboundEmailFilter} to be converted
     * @return new {@link com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter} created from
     * the {@link OutboundEmailFilter} object.
     */
    public static com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter apiToOData(OutboundEmailFilter filter) {
        com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter odataFilter = new com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter();
        // This is the reverse of the three enum mappings in odataToApi, through the same numeric
        // codes.
        odataFilter.setBounceStatus(com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus.getEnum(filter.getBounceStatus().getValue()));
        odataFilter.setSubscribeStatus(com.jaldeza.audiencemanager.odata_models.segmentation.SubscribeStatus.getEnum(filter.getSubscribeStatus().getValue()));
        odataFilter.setEmailType(com.jaldeza.audiencemanager.odata_models.segmentation.EmailType.getEnum(filter.getEmailType().getValue()));
        odataFilter.setEmailAddress(filter.getEmailAddress());
        return odataFilter;
    }
}
