package com.jaldeza.audiencemanager.segmentation.converters;

import com.jaldeza.audiencemanager.IllegalTcmUriException;
import com.jaldeza.audiencemanager.TcmUri;
import com.jaldeza.audiencemanager.segmentation.Segment;

/**
 * Converter for the odata Segment objects to api segmentation segments.
 */
public class SegmentConverters {

    /**
     * Converts an {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment} to
     * a {@link Segment}
     *
     * @param odataSegment {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}
     *                     to be converted.
     * @return new {@link Segment} created from
     * the {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment} object.
     * @throws IllegalTcmUriException if the {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}
     *                                includes an invalid TCM URI
     */
    public static Segment odataToApi(com.jaldeza.audiencemanager.odata_models.segmentation.Segment odataSegment) throws IllegalTcmUriException {
        // Conversion stops at the first invalid TCM URI, whether in the id, the included filter or
        // a keyword id, and no partial segment is returned.
        Segment segment = new Segment();
        // The string id is parsed here, and an invalid value throws IllegalTcmUriException.
        segment.setId(new TcmUri(odataSegment.getId()));
        segment.setTitle(odataSegment.getTitle());
        segment.setDescription(odataSegment.getDescription());
        segment.setContextPublicationTitle(odataSegment.getContextPublicationTitle());
        segment.setCreationDate(odataSegment.getCreationDate());
        segment.setModificationDate(odataSegment.getModificationDate());
        // A null contact filter fails inside ContactFilterConverters on its first getter.
        segment.setContactFilter(ContactFilterConverters.odataToApi(odataSegment.getContactFilter()));

        return segment;
    }

    /**
     * Converts a {@link Segment} to
     * an {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment}
     *
     * @param segment {@link Segment} to be converted
     * @return new {@link com.jaldeza.audiencemanager.odata_models.segmentation.Segment} created from
     * the {@link Segment} object.
     */
    public static com.jaldeza.audiencemanager.odata_models.segmentation.Segment apiToOData(Segment segment) {
        com.jaldeza.audiencemanager.odata_models.segmentation.Segment odataSegment
                = new com.jaldeza.audiencemanager.odata_models.segmentation.Segment();
        // A null id throws a NullPointerException on toString().
        odataSegment.setId(segment.getId().toString());
        odataSegment.setTitle(segment.getTitle());
        odataSegment.setDescription(segment.getDescription());
        odataSegment.setContextPublicationTitle(segment.getContextPublicationTitle());
        odataSegment.setCreationDate(segment.getCreationDate());
        odataSegment.setModificationDate(segment.getModificationDate());
        // The nested filter conversion carries the keywords operator as a separate field.
        odataSegment.setContactFilter(ContactFilterConverters.apiToOData(segment.getContactFilter()));
        return odataSegment;
    }
}
