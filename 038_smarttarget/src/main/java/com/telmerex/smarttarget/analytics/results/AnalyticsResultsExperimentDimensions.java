/*
 * Holds and validates the experiment dimensions of one analytics result row. Each setter checks
 * its input first: a rejected value is not stored, so the field keeps its earlier value, and
 * markAsInvalid clears the shared valid flag and logs a warning. Only the protected setValid can
 * set the flag back to true, so one bad value marks the whole object invalid. Empty identifiers
 * pass, while the chosen variant must parse as an integer and the region must be in the configured
 * region list.
 */
package com.telmerex.smarttarget.analytics.results;

import com.telmerex.configuration.ConfigurationException;
import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsResultsExperimentDimensions {
    private static final Logger LOG = LoggerFactory.getLogger(AnalyticsResultsExperimentDimensions.class);
    private String experimentId;
    private String publicationTargetId;
    private String publicationId;
    private String pageId;
    private String region;
    private String componentId;
    private String componentTemplateId;
    private String chosenVariant;
    private boolean valid = true;

    /**
     * Appended as the last %s argument of every invalid-dimension warning.
     */
    private final String GENERIC_DIMENSION_WARNING = "Verify that your dimensions are configured correctly.";

    public boolean isValid() {
        return valid;
    }

    protected void setValid(boolean value) {
        valid = value;
    }

    /**
     * The message is built with String.format, so each caller's placeholders must match its args;
     * the flag is cleared before the warning is logged.
     */
    protected void markAsInvalid(String logMessage, Object... args) {
        setValid(false);
        LOG.warn(String.format(logMessage, args));        
    }


    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        // Null or empty passes isValidUUID and is stored as given.
        if (!isValidUUID(experimentId)) {
            markAsInvalid("The Experiment ID dimension is not a valid UUID ('%s'). %s", experimentId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.experimentId = experimentId;
    }

    public String getPublicationTargetId() {
        return publicationTargetId;
    }

    public void setPublicationTargetId(String publicationTargetId) {
        // Like the other URI setters, this accepts null, empty or a TCM URI whose parsed item type
        // equals the given code; only that code differs between them.
        if (!isTcmUriOfType(publicationTargetId, 512)) {
            markAsInvalid("The PublicationTarget URI dimension is invalid ('%s'). %s", publicationTargetId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.publicationTargetId = publicationTargetId;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        if (!isTcmUriOfType(publicationId, 1)) {
            markAsInvalid("The Publication URI dimension is invalid ('%s'). %s", publicationId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.publicationId = publicationId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        if (!isTcmUriOfType(pageId, 64)) {
            markAsInvalid("The Page URI dimension is invalid ('%s'). %s", pageId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.pageId = pageId;
    }

    public String getRegion() {
        return region;
    }

    /**
     * A configuration load failure is not treated as an invalid value: it is rethrown as
     * SmartTargetException and the valid flag stays unchanged.
     */
    public void setRegion(String region) throws SmartTargetException {
        try {
            if (!isValidRegion(region)) {
                markAsInvalid("The Region dimension is invalid ('%s'). %s", region, GENERIC_DIMENSION_WARNING);
                return;
            }
        } catch (ConfigurationException ex) {
            throw new SmartTargetException("Unable to validate the Region dimension, as the configuration failed to load.", ex);
        }
        
        this.region = region;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        if (!isTcmUriOfType(componentId, 16)) {
            markAsInvalid("The Component URI dimension is invalid ('%s'). %s", componentId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.componentId = componentId;
    }

    public String getComponentTemplateId() {
        return componentTemplateId;
    }

    public void setComponentTemplateId(String componentTemplateId) {
        if (!isTcmUriOfType(componentTemplateId, 32)) {
            markAsInvalid("The Component Template URI dimension is invalid ('%s'). %s", componentTemplateId, GENERIC_DIMENSION_WARNING);
            return;
        }
        
        this.componentTemplateId = componentTemplateId;
    }

    public String getChosenVariant() {
        return chosenVariant;
    }

    public void setChosenVariant(String chosenVariant) {
        // No empty shortcut here: null or "" fails Integer.parseInt and marks the object invalid;
        // "3" is stored, "3.0" is rejected.
        if (!isValidInteger(chosenVariant)) {
            markAsInvalid("The chosen variant dimension ('%s') is not a valid integer. %s", chosenVariant, GENERIC_DIMENSION_WARNING);
            return;
        }

        this.chosenVariant = chosenVariant;
    }

    protected boolean isValidUUID(String value) {
        if (StringUtils.isEmpty(value)) {
            // Empty values are OK.
            return true;
        }

        try {
            // UUID.fromString throws IllegalArgumentException on text it cannot parse, which
            // becomes false below.
            UUID.fromString(value);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    protected boolean isTcmUriOfType(String itemUri, int expectedItemType) {
        if (StringUtils.isEmpty(itemUri)) {
            // Empty values are OK.
            return true;
        }

        try {
            TCMURI parsed = new TCMURI(itemUri);
            // A ParseException means unparseable text and yields false; a well-formed URI of
            // another item type also yields false.
            return parsed.getItemType() == expectedItemType;
        } catch (ParseException e) {
            return false;
        }        
    }

    /**
     * Accepts what Integer.parseInt accepts, such as "-7"; text outside the int range, like
     * "3000000000", throws and returns false.
     */
    protected boolean isValidInteger(String numberAsString) {
        try {
            Integer.parseInt(numberAsString);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Reads the region list on every call and matches with List.contains, so the comparison is
     * exact; a ConfigurationException propagates to setRegion.
     */
    protected boolean isValidRegion(String region) throws ConfigurationException {
        List<String> regions = ConfigurationUtility.getRegions();
        return regions.contains(region);
    }
}
