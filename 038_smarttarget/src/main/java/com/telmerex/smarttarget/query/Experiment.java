package com.telmerex.smarttarget.query;

import java.util.Date;

/**
 * Represents a Smart Target Experiment
 */
public interface Experiment extends Promotion {

    /**
     * Get the {@link java.util.Date} representing the date the Experiment starts
     *
     * @return {@link java.util.Date}
     */
    Date getStartDate();

    /**
     * Set the {@link java.util.Date} representing the date the Experiment starts
     *
     * @param startDate {@link java.util.Date}
     */
    void setStartDate(Date startDate);

    /**
     * Get the {@link java.util.Date} representing the date the Experiment ends running
     *
     * @return {@link java.util.Date}
     */
    Date getEndDate();

    /**
     * Set the {@link java.util.Date} representing the date the Experiment ends running
     */
    void setEndDate(Date endDate);

    /**
     * Choose a random {@link com.telmerex.smarttarget.query.Variant} from the list of {@link com.telmerex.smarttarget.query.Variant}'s available in the {@link com.telmerex.smarttarget.query.Experiment}.
     * A minimum of two {@link com.telmerex.smarttarget.query.Variant}'s is required for an {@link com.telmerex.smarttarget.query.Experiment} to be valid.
     * <p>
     * This method returns the index of the randomly selected {@link com.telmerex.smarttarget.query.Variant} on success and -1 on failure.
     *
     * @return int index of selected {@link com.telmerex.smarttarget.query.Variant} or -1 on failure
     */
    int chooseVariant();
}
