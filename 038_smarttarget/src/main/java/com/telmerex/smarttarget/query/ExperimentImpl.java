/*
 * Extends a promotion with experiment start and end dates, and picks one of its items at random as
 * the variant to show. The constructor hands the theme, rank, regions and publication target id to
 * PromotionImpl and keeps only the two dates, which the setters can change later. chooseVariant
 * counts the items from PromotionImpl.getItems() and returns a random index into them, or -1 when
 * no choice can be made.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.client.Theme;

import java.util.Date;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExperimentImpl extends PromotionImpl implements Experiment {
    private static final Logger LOG = LoggerFactory.getLogger(Experiment.class);
    private Date startDate, endDate;

    protected ExperimentImpl(final Theme theme, final int promotionalRank,
                             final List<String> regions, Date startDate,
                             Date endDate, final String publicationTargetId) {
        super(theme, promotionalRank, regions, publicationTargetId);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public Date getStartDate() {
        return this.startDate;
    }

    @Override
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Date getEndDate() {
        return this.endDate;
    }

    @Override
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns -1 when the item count cannot be read or is below two. Otherwise it returns a
     * uniform index from zero to the count minus one, so three variants give 0, 1 or 2. A new
     * Random is created on each call, and the choice is not stored here.
     */
    public int chooseVariant() {
        int maximum;

        // Get how many variants we have to choose from
        try {
            maximum = this.getItems().size();

        } catch (SmartTargetException ex) {
            LOG.error("Failed to read the number of variants. Cause: ", ex);
            return -1;
        }

        // An experiment needs at least two variants to choose from
        if (maximum < 2) {
            LOG.error(String.format("Experiment '%s' (%s) cannot run as it returned less than 2 variants.", this.getName(), this.getPromotionId()));
            return -1;
        }

        LOG.debug(String.format("Choosing a random variant for Experiment '%s'. %d variants available to choose from.", this.getName(), maximum));

        // Choose the variant
        int chosen = new Random().nextInt(maximum);
        LOG.debug("Randomly chose variant #" + chosen);
        return chosen;
    }
}
