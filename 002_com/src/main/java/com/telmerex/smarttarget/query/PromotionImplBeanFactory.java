/*
 * Chooses the concrete promotion class that Dozer should fill when mapping a web-model Promotion,
 * based on the type name the promotion carries. A name containing "PromotionImpl" yields a
 * PromotionImpl. A name containing "ExperimentImpl" yields an ExperimentImpl built around a Theme.
 * Any other name is logged as a warning and gives null, as does any other source class.
 */
package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.model.Promotion;
import com.telmerex.smarttarget.entitymodel.client.Theme;

import java.util.Date;

import org.dozer.BeanFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bean factory for {@link PromotionImpl} and {@link ExperimentImpl}.
 *
 */
public class PromotionImplBeanFactory implements BeanFactory {

    private static final Logger LOG = LoggerFactory.getLogger(PromotionImplBeanFactory.class);

    @Override
    public Object createBean(Object source, Class<?> sourceClass, String targetBeanId) {
        if (source != null && Promotion.class.equals(sourceClass)) {
            Promotion sourcePromotion = (Promotion) source;
            LOG.debug("Trying to resolve concrete promotion implementation for: {}", sourcePromotion.getPromotionInstanceType());
            // The check is a substring match against the simple class name, so a fully qualified
            // type name also matches. PromotionImpl is tested first, so a name containing both
            // class names resolves to PromotionImpl.
            if (sourcePromotion.getPromotionInstanceType().contains(PromotionImpl.class.getSimpleName())) {
                LOG.debug("Promotion implementation resolved to: {}", PromotionImpl.class.getName());
                return instantiatePromotionImpl(sourcePromotion);
            } else if (sourcePromotion.getPromotionInstanceType().contains(ExperimentImpl.class.getSimpleName())) {
                LOG.debug("Promotion implementation resolved to: {}", ExperimentImpl.class.getName());
                return instantiateExperimentImpl(sourcePromotion);
            } else {
                LOG.warn("Unable to find concrete promotion implementation for: {}", sourcePromotion.getPromotionInstanceType());
            }
        }

        return null;
    }

    private PromotionImpl instantiatePromotionImpl(Promotion sourcePromotion) {
        return new PromotionImpl(sourcePromotion.getPromotionId(), sourcePromotion.getName(), sourcePromotion.getRegions(),
                sourcePromotion.getTitle(), sourcePromotion.getSlogan(), sourcePromotion.getInstanceId());
    }

    private ExperimentImpl instantiateExperimentImpl(Promotion sourcePromotion) {
        // Identity and display fields go onto a Theme, while rank, regions, dates and instance id
        // are passed to the ExperimentImpl constructor.
        Theme theme = new Theme();
        theme.setId(sourcePromotion.getPromotionId());
        theme.setName(sourcePromotion.getName());
        theme.setTitle(sourcePromotion.getTitle());
        theme.setSlogan(sourcePromotion.getSlogan());
        // Dates are carried over through their instants, and a missing start or end date stays
        // null instead of failing.
        Date startDate = sourcePromotion.getStartDate() != null ?
                Date.from(sourcePromotion.getStartDate().toInstant()) :
                null;
        Date endDate = sourcePromotion.getEndDate() != null ?
                Date.from(sourcePromotion.getEndDate().toInstant()) :
                null;
        return new ExperimentImpl(theme, sourcePromotion.getPromotionRank(), sourcePromotion.getRegions(), startDate,
                endDate, sourcePromotion.getInstanceId());
    }
}
