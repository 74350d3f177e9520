/*
 * Holds one on/off flag for each of the eight experiment dimensions that
 * AnalyticsResultsExperimentDimensions carries. Every flag is left without an initializer, so it
 * starts false as Java defaults boolean fields, and changes only through its setter. The class has
 * no logic of its own; whatever reads these flags decides how they are applied.
 */
package com.telmerex.smarttarget.analytics.statistics;

public class StatisticsExperimentDimensions {
    /**
     * Stays false until setPerExperimentId(true) is called; the other flags below follow the same
     * rule with their own setters.
     */
    private boolean perExperimentId;
    private boolean perPublicationTargetId;
    private boolean perPublicationId;
    private boolean perPageId;
    private boolean perRegion;
    private boolean perComponentId;
    private boolean perComponentTemplateId;
    private boolean perChosenVariant;

    public boolean isPerExperimentId() {
        return perExperimentId;
    }

    public void setPerExperimentId(boolean perExperimentId) {
        this.perExperimentId = perExperimentId;
    }

    public boolean isPerPublicationTargetId() {
        return perPublicationTargetId;
    }

    public void setPerPublicationTargetId(boolean perPublicationTargetId) {
        this.perPublicationTargetId = perPublicationTargetId;
    }

    public boolean isPerPublicationId() {
        return perPublicationId;
    }

    public void setPerPublicationId(boolean perPublicationId) {
        this.perPublicationId = perPublicationId;
    }

    public boolean isPerPageId() {
        return perPageId;
    }

    public void setPerPageId(boolean perPageId) {
        this.perPageId = perPageId;
    }

    public boolean isPerRegion() {
        return perRegion;
    }

    public void setPerRegion(boolean perRegion) {
        this.perRegion = perRegion;
    }

    public boolean isPerComponentId() {
        return perComponentId;
    }

    public void setPerComponentId(boolean perComponentId) {
        this.perComponentId = perComponentId;
    }

    public boolean isPerComponentTemplateId() {
        return perComponentTemplateId;
    }

    public void setPerComponentTemplateId(boolean perComponentTemplateId) {
        this.perComponentTemplateId = perComponentTemplateId;
    }

    public boolean isPerChosenVariant() {
        return perChosenVariant;
    }

    public void setPerChosenVariant(boolean perChosenVariant) {
        this.perChosenVariant = perChosenVariant;
    }
}
