/*
 * Holds every loaded Promotion, Experiments included, plus the metadata object they share;
 * Promotion loads this afresh each time it updates or removes a metadata entry.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;

import java.util.ArrayList;

/**
 * A list of Promotions and Experiments combined
 *
 */
public class PromotionsAndExperiments extends ArrayList<Promotion>
{
    private SmartTargetMetaDataPromotion metaDataPromotion;

    public SmartTargetMetaDataPromotion getMetaDataPromotion() throws SmartTargetException
    {
        return metaDataPromotion;
    }

    public void setMetaDataPromotion(SmartTargetMetaDataPromotion metaDataPromotion)
    {
        this.metaDataPromotion = metaDataPromotion;
    }

    public static PromotionsAndExperiments getPromotionsAndExperiments() throws SmartTargetException
    {
        PromotionsDataMapper pdm = new PromotionsDataMapper();
        // Each call builds a new mapper and loads again; this class keeps no result between calls.
        return pdm.getPromotionsAndExperiments();
    }
}
