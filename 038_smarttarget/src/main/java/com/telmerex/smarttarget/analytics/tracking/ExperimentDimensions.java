package com.telmerex.smarttarget.analytics.tracking;

import com.telmerex.util.TCMURI;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class holds all dimensions (key-value pairs) that identify an Experiment.
 */
public class ExperimentDimensions {

    private static final Logger LOG = LoggerFactory.getLogger(ExperimentDimensions.class);

    private String experimentId;
    private String publicationId;
    private String pageId;
    private String region;
    private String componentId;
    private String componentTemplateId;
    private String publicationTargetId;
    private int chosenVariant;

    private static final String separator = "|";
    // Since there cannot be an occurrence of the separator, we escape it.
    private static final String separatorEscapeValue = "&#124;";

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public String getPublicationTargetId() {
        return publicationTargetId;
    }

    public void setPublicationTargetId(String publicationTargetId) {
        this.publicationTargetId = publicationTargetId;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getComponentTemplateId() {
        return componentTemplateId;
    }

    public void setComponentTemplateId(String componentTemplateId) {
        this.componentTemplateId = componentTemplateId;
    }

    public int getChosenVariant() {
        return chosenVariant;
    }

    public void setChosenVariant(int chosenVariant) {
        this.chosenVariant = chosenVariant;
    }

    /**
     * Converts the values in this object into a string that can be used to encode into a base 64 string.
     *
     * @return Character separated list of values in this object.
     */
    public String serialize() {
        List<String> result = new ArrayList<String>();
        result.add(this.experimentId);
        result.add(getItemIdPart(this.publicationTargetId));
        result.add(getItemIdPart(this.publicationId));
        result.add(getItemIdPart(this.pageId));
        result.add(escapeSeparator(this.region));
        result.add(getItemIdPart(this.componentId));
        result.add(getItemIdPart(this.componentTemplateId));
        result.add(String.valueOf(this.chosenVariant));
        return StringUtils.join(result, separator);
    }

    /**
     * Returns the experiment dimensions represented by the encoded string.
     *
     * @param serialized The string-encoded form of an ExperimentDimensions object.
     *
     * @return A new ExperimentDimensions object, populated with the values from the serialized string.
     */
    public static ExperimentDimensions deserialize(String serialized) {
        if (StringUtils.isNotEmpty(serialized)) {
            String[] parts = serialized.split(Pattern.quote(separator));
            if (parts.length == 8) {
                ExperimentDimensions result = new ExperimentDimensions();
                result.setExperimentId(parts[0].trim());
                // Item types: 65537 = Publication Target, 1 = Publication, 64 = Page, 16 = Component, 32 = Component Template
                result.setPublicationTargetId(getTcmUriStringFromParts(0, parts[1].trim(), 65537));
                TCMURI publicationUri = getTcmUriFromParts(0, parts[2].trim(), 1);
                if (publicationUri == null) {
                    return null;
                }
                result.setPublicationId(publicationUri.toString());
                result.setPageId(getTcmUriStringFromParts(publicationUri.getItemId(), parts[3].trim(), 64));
                result.setRegion(unescapeSeparator(parts[4].trim()));
                result.setComponentId(getTcmUriStringFromParts(publicationUri.getItemId(), parts[5].trim(), 16));
                result.setComponentTemplateId(getTcmUriStringFromParts(publicationUri.getItemId(), parts[6].trim(), 32));
                result.setChosenVariant(Integer.parseInt(parts[7].trim()));
                return result;
            }
        }
        return null;
    }

    /**
     * Returns a string representation of this object, to make it easier to identify the object in logs.
     *
     * @return The ExperimentDimensions object expressed as a string.
     */
    @Override
    public String toString() {
        return String.format("ExperimentDimensions { Experiment = '%s', Publication Target = '%s', Publication = '%s', Page = '%s', Region = '%s', Component = '%s', Component Template = '%s', Variant = %d }"
                , experimentId, publicationTargetId, publicationId, pageId, region, componentId, componentTemplateId, chosenVariant);
    }

    /**
     * Formatting a string so that any occurrences of the separator in the string are escaped.
     *
     * @param value The string to escape the separator in.
     *
     * @return The string with all occurrences of the separator escaped.
     */
    protected static String escapeSeparator(String value) {
        return StringUtils.isNotEmpty(value) ? value.replace(separator, separatorEscapeValue) : value;
    }

    /**
     * Formatting a string so that any escaped occurrences of the separator are replaced by the original separator character.
     *
     * @param value The string to unescape the separator in.
     *
     * @return The string with all escaped occurrences of the separator unescaped.
     */
    protected static String unescapeSeparator(String value) {
        return StringUtils.isNotEmpty(value) ? value.replace(separatorEscapeValue, separator) : value;
    }

    /**
     * Extracts the Item ID from a string representing a TCM URI.
     *
     * @param itemUriString  The string representation of the TCM URI to extract the Item ID from.
     *
     * @return The Item ID of the TCM URI.
     */
    protected static String getItemIdPart(String itemUriString) {
        try {
            TCMURI itemUri = new TCMURI(itemUriString);
            return String.valueOf(itemUri.getItemId());
        } catch (ParseException e) {
            LOG.warn(itemUriString + " is not a valid TCM URI.", e);
            return "";
        }
    }

    /**
     * Creates a TCM URI object from the Item ID and Publication ID strings.
     *
     * @param publicationId The Publication ID to construct the TCM URI from - only required on Item Types that depend on publication context.
     * @param itemIdString  The Item ID to construct the TCM URI from.
     * @param itemType      The type of item the URI should represent.
     *
     * @return The TCM URI object or null if the URI cannot be constructed.
     */
    protected static TCMURI getTcmUriFromParts(int publicationId, String itemIdString, int itemType) {
        try {
            return new TCMURI(publicationId, Integer.parseInt(itemIdString), itemType, 0);
        } catch (NumberFormatException e) {
            LOG.warn(String.format("Unable to reconstruct URI from the string '%s' using item type '%d' and Publication ID '%d'."
                    , itemIdString, itemType, publicationId), e);
            return null;
        }
    }

    /**
     * Constructs a TCM URI from a string representing the Item ID of the URI.
     *
     * @param publicationId The Publication ID to construct the TCM URI from - only required on Item Types that depend on publication context.
     * @param itemIdString  The Item ID to construct the TCM URI from.
     * @param itemType      The type of item the URI should represent.
     *
     * @return The string representation of the TCM URI or null if the URI cannot be constructed.
     */
    protected static String getTcmUriStringFromParts(int publicationId, String itemIdString, int itemType) {
        TCMURI uri = getTcmUriFromParts(publicationId, itemIdString, itemType);
        return uri != null ? uri.toString() : null;
    }

}
