/*
 * Loads all campaigns through PromotionsDataMapper, keeps only those that are not Experiments, and
 * returns them sorted ascending by promotion rank together with the metadata object from the same
 * load. Also holds a per-thread migration flag that Promotion.getMigrationRegion checks.
 */
package com.telmerex.smarttarget.promotions;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.experiments.Experiment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A strongly typed list of Promotions
 *
 */
public class Promotions extends ArrayList<Promotion>
{
    private SmartTargetMetaDataPromotion metaDataPromotion;
    /**
     * Per thread, so marking one thread as migrating leaves others unaffected; an unset flag reads
     * as false.
     */
    private static ThreadLocal<Boolean> threadLocalMigratingFlag = new ThreadLocal<Boolean>();

    public static boolean isMigrating()
    {
        if (threadLocalMigratingFlag.get() == null)
        {
            return false;
        }
        return threadLocalMigratingFlag.get().booleanValue();
    }

    // Marks whether the current thread is migrating
    public static void setMigrating(boolean value)
    {
        threadLocalMigratingFlag.set(value);
    }

    public SmartTargetMetaDataPromotion getMetaDataPromotion() throws SmartTargetException
    {
        return metaDataPromotion;
    }

    public void setMetaDataPromotion(SmartTargetMetaDataPromotion metaDataPromotion)
    {
        this.metaDataPromotion = metaDataPromotion;
    }

    public static Promotions getPromotions() throws SmartTargetException
    {
        Promotions result = new Promotions();

        PromotionsDataMapper pdm = new PromotionsDataMapper();

        PromotionsAndExperiments list = pdm.getPromotionsAndExperiments();

        // Filter out experiments!
        for (Promotion promotion : list)
        {
            if (!(promotion instanceof Experiment))
            {
                result.add(promotion);
            }
        }

        // reorderPromotions edits this metadata object, the one loaded alongside these promotions.
        result.metaDataPromotion = list.getMetaDataPromotion();

        // Uses Promotion.compareTo, which orders by promotionRank.
        Collections.sort(result);

        return result;
    }
}
