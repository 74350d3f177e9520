package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.utils.DateTimeConverters;

import java.util.Date;

/**
 * {@link java.lang.Class} used to represent the experiment cookie
 */
public class ExperimentCookie {

    private String experimentId;
    /**
     * Defaults to 0, which is a valid variant index. An unset cookie therefore reads as if the
     * first variant was chosen, unlike the -1 that chooseVariant returns on failure.
     */
    private int chosenVariant;
    private Date expirationDate;

    /**
     * Get the experiment ID
     *
     * @return experiment ID
     */
    public String getExperimentId() {
        return experimentId;
    }

    /**
     * Set the experiment ID
     *
     * @param experimentId String representing the Experiment ID
     */
    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    /**
     * Get the selected Variant Index
     *
     * @return the selected Variant index
     */
    public int getChosenVariant() {
        return chosenVariant;
    }

    /**
     * Set the selected Variant Index
     *
     * @param chosenVariant The selected Variant index
     */
    public void setChosenVariant(int chosenVariant) {
        this.chosenVariant = chosenVariant;
    }

    /**
     * Get the expiration date of the {@link ExperimentCookie}
     *
     * @return {@link java.util.Date} object representing the {@link ExperimentCookie} expiration.
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Set the expiration date of the {@link ExperimentCookie}
     *
     * @param expirationDate {@link java.util.Date} representing the expiration date of the {@link ExperimentCookie}
     */
    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Get the experiment expiration date in ISO8601 format
     *
     * @return String the expiration date expressed as an ISO8601 string
     */
    public String getExperimentDateIso8601() {
        // Uses the same conversion as toString, so both show the same date text.
        return DateTimeConverters.convertDateToISO8601(this.expirationDate);
    }

    /**
     * Set the the expiration date of the {@link ExperimentCookie} from an ISO8601 date string
     *
     * @param iso8601 The ISO8601 format String representing the date
     */
    public void setExpirationDateFromIso8601(final String iso8601) {
        // Overwrites the expiration date with whatever the converter returns for this string.
        this.expirationDate = DateTimeConverters.convertISO8601ToDate(iso8601);
    }

    /**
     * Convert the {@link ExperimentCookie} object to a String representation
     *
     * @return String The {@link ExperimentCookie} as a String
     */
    public String toString() {
        // The variant is formatted with %s, so it prints as its decimal number.
        return String.format("ExperimentCookie {Id: %s, Variant: %s, ExpirationDate: %s }",
                this.experimentId,
                this.chosenVariant,
                DateTimeConverters.convertDateToISO8601(this.expirationDate));
    }
}
