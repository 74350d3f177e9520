/*
 * Holds the experiments picked out from all promotions, sorted by name ignoring case, together
 * with the metadata promotion loaded alongside them.
 */
package com.telmerex.smarttarget.experiments;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.promotions.Promotion;
import com.telmerex.smarttarget.promotions.PromotionsAndExperiments;
import com.telmerex.smarttarget.promotions.PromotionsDataMapper;
import com.telmerex.smarttarget.promotions.SmartTargetMetaDataPromotion;

import java.util.ArrayList;
import java.util.Collections;

public class Experiments extends ArrayList<Experiment>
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

    /**
     * Each call loads every promotion through a new PromotionsDataMapper and keeps only the
     * Experiment instances. The list is then sorted by Experiment.compareTo, so plain promotions
     * never appear in it.
     */
    public static Experiments getExperiments() throws SmartTargetException {

        Experiments result = new Experiments();

        PromotionsDataMapper mapper = new PromotionsDataMapper();
        PromotionsAndExperiments list = mapper.getPromotionsAndExperiments();

        for (Promotion promotion : list) {
            if (promotion instanceof Experiment) result.add((Experiment)promotion);
        }
        result.metaDataPromotion = list.getMetaDataPromotion();

        Collections.sort(result);

        return result;

    }

    /**
     * Reloads the full list on every call and compares ids exactly and case-sensitively. It
     * returns null when no experiment has the given id, so callers must check for that.
     */
    public static Experiment getExperiment(String experimentId) throws SmartTargetException {
        for (Experiment experiment : getExperiments()) {
            if (experiment.getId().equals(experimentId)) {
                return experiment;
            }
        }
        return null;
    }
}
