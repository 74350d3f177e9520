/*
 * Adds the links of a web-model section to a SectionImpl that already exists, turning each source
 * link into a LinkImpl.
 */
package com.telmerex.smarttarget.query;

import java.util.List;

import org.dozer.ConfigurableCustomConverter;

/**
 * Converts list of {@link com.jaldeza.web.experience.model.Link} into {@link LinkImpl}.
 *
 */
public class LinkConverter implements ConfigurableCustomConverter {

    @Override
    public void setParameter(String s) {
    }

    @Override
    public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {
        // If either value is missing or the destination class differs, the existing value is
        // returned as it is.
        if (existingDestinationFieldValue != null && sourceFieldValue != null && SectionImpl.class.equals(destinationClass)) {
            SectionImpl destinationSection = (SectionImpl) existingDestinationFieldValue;
            List<com.jaldeza.web.experience.model.Link> sourceLinks = (List<com.jaldeza.web.experience.model.Link>) sourceFieldValue;
            // Each LinkImpl receives the destination section as its parent. Links are added in
            // source list order, and an empty list adds nothing.
            sourceLinks.forEach(sourceLink -> destinationSection.addLink(new LinkImpl(destinationSection, sourceLink.getFieldName(),
                    sourceLink.getTitle(), sourceLink.getValue(), sourceLink.getQueryString(),
                    sourceLink.getItemCount(), sourceLink.isSelected())));
        }

        return existingDestinationFieldValue;
    }
}
