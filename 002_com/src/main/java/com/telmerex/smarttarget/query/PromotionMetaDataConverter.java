/*
 * Converts a list of web-model promotion metadata into the smarttarget PromotionsMetaData
 * collection that Dozer passes in, copying each entry's fields into a new PromotionMetaData.
 * Entries are built on a parallel stream but appended in source order, so the destination keeps
 * the source ordering. When any condition fails it returns null rather than the existing value.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.PromotionMetaData;
import com.telmerex.smarttarget.promotions.MetaData.PromotionsMetaData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dozer.ConfigurableCustomConverter;

/**
 * Converts list of {@link PromotionMetaData} into {@link com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData}.
 *
 */
public class PromotionMetaDataConverter implements ConfigurableCustomConverter {


    @Override
    public void setParameter(String s) {
    }

    @Override
    public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass, Class<?> sourceClass) {
        // All three conditions are needed: the destination must already exist and must be a
        // PromotionsMetaData, because the converted entries are added to it rather than to a new
        // collection.
        if (existingDestinationFieldValue != null && sourceFieldValue != null && PromotionsMetaData.class.equals(destinationClass)) {
            List<PromotionMetaData> source = (List<PromotionMetaData>) sourceFieldValue;
            PromotionsMetaData destination = (PromotionsMetaData) existingDestinationFieldValue;
            // Each mapping step reads only its own source entry and builds a fresh object, so it
            // can run on any thread of the parallel stream.
            source.
                    parallelStream().
                    map(sourceMetaData -> {
                        com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData promotionMetaDataDestination =
                                new com.telmerex.smarttarget.promotions.MetaData.PromotionMetaData();
                        promotionMetaDataDestination.setId(sourceMetaData.getId());
                        promotionMetaDataDestination.setName(sourceMetaData.getName());
                        promotionMetaDataDestination.setScopePublication(sourceMetaData.getScopePublication());
                        promotionMetaDataDestination.setRegions(sourceMetaData.getRegions());
                        promotionMetaDataDestination.setPromotionRank(sourceMetaData.getPromotionRank());
                        promotionMetaDataDestination.setIncludeChildPublications(sourceMetaData.isIncludeChildPublications());
                        promotionMetaDataDestination.setExperiment(sourceMetaData.isExperiment());
                        // Experiment dates are optional; when a date is absent its setter is not
                        // called, so the destination keeps whatever value it starts with.
                        if (sourceMetaData.getExperimentStartDate() != null) {
                            promotionMetaDataDestination.setExperimentStartDate(Date.from(sourceMetaData.getExperimentStartDate().toInstant()));
                        }
                        if (sourceMetaData.getExperimentEndDate() != null) {
                            promotionMetaDataDestination.setExperimentEndDate(Date.from(sourceMetaData.getExperimentEndDate().toInstant()));
                        }

                        return promotionMetaDataDestination;
                    }).
                    // the destination list is not thread-safe, so elements are added one at a time
                    forEachOrdered(((ArrayList) (Object) destination)::add);

            return destination;
        }

        return null;
    }
}
