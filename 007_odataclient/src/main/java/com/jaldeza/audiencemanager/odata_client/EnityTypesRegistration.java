/*
 * Supplies the fully qualified class names of the profile and segmentation model types as one
 * list. The single static method builds the list from class literals on each call, so it keeps no
 * shared state and needs no call order.
 */
package com.jaldeza.audiencemanager.odata_client;

import com.jaldeza.audiencemanager.odata_models.profile.BounceStatus;
import com.jaldeza.audiencemanager.odata_models.profile.Contact;
import com.jaldeza.audiencemanager.odata_models.profile.EmailType;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetail;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailStructure;
import com.jaldeza.audiencemanager.odata_models.profile.ExtendedDetailType;
import com.jaldeza.audiencemanager.odata_models.profile.SubscribeStatus;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactEnabled;
import com.jaldeza.audiencemanager.odata_models.segmentation.ContactFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.ExtendedDetailFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.KeywordsOperator;
import com.jaldeza.audiencemanager.odata_models.segmentation.OperatorType;
import com.jaldeza.audiencemanager.odata_models.segmentation.OutboundEmailFilter;
import com.jaldeza.audiencemanager.odata_models.segmentation.Segment;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The OData specific Type registration: lists the fully qualified names of the
 * profile and segmentation entity types.
 */
public class EnityTypesRegistration {

    /**
     * Returns a new list on each call with 18 names, in the order written here; callers that need
     * a stable order can rely on it.
     */
    public static List<String> getEntityTypeNames() {
        // BounceStatus, SubscribeStatus and EmailType each exist in both the profile and
        // segmentation packages. The profile ones come in through imports, so the segmentation
        // ones must be written fully qualified to avoid a name clash. getName includes the
        // package, so both appear as distinct entries, for example ...profile.BounceStatus and
        // ...segmentation.BounceStatus.
        return Stream.of(
                Contact.class.getName(),
                ExtendedDetail.class.getName(),
                ExtendedDetailStructure.class.getName(),
                ExtendedDetailType.class.getName(),
                BounceStatus.class.getName(),
                SubscribeStatus.class.getName(),
                EmailType.class.getName(),
                com.jaldeza.audiencemanager.odata_models.segmentation.BounceStatus.class.getName(),
                com.jaldeza.audiencemanager.odata_models.segmentation.SubscribeStatus.class.getName(),
                com.jaldeza.audiencemanager.odata_models.segmentation.EmailType.class.getName(),
                KeywordsOperator.class.getName(),
                OperatorType.class.getName(),
                ContactEnabled.class.getName(),
                OutboundEmailFilter.class.getName(),
                ExtendedDetailFilter.class.getName(),
                KeywordFilter.class.getName(),
                ContactFilter.class.getName(),
                Segment.class.getName()
        ).collect(Collectors.toList());
    }
}
