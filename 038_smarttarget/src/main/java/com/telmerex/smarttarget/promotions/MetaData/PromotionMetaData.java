package com.telmerex.smarttarget.promotions.MetaData;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Represents the MetaData associated with a Promotion(Experiment)
 */
@XmlRootElement(name = "Promotion")
public class PromotionMetaData {
    /**
     * The boolean flags default to false, so they stay false when their elements are missing from
     * the XML being read.
     */
    private String id;
    private String name;
    private String scopePublication;
    private List<String> regions;
    /**
     * The rank is not serialized. It is the zero-based list position, filled in by
     * PromotionsMetaData.get.
     */
    private int promotionRank;
    private boolean includeChildPublications = false;
    private boolean isExperiment = false;
    private Date experimentStartDate;
    private Date experimentEndDate;

    /**
     * Get or set the id of the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion}
     *
     * @return String
     */
    @XmlElement(name = "Id")
    @SuppressWarnings("unused")
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * Get or set the name of the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion}
     *
     * @return String
     */
    @XmlElement(name = "Name")
    @SuppressWarnings("unused")
    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * Get or set the scope publication title
     *
     * @return String
     */
    @XmlElement(name = "ScopePublication")
    @SuppressWarnings("unused")
    public String getScopePublication() {
        return scopePublication;
    }

    public void setScopePublication(String value) {
        this.scopePublication = value;
    }

    /**
     * Get or set the regions collection associated with the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion}
     *
     * @return List<String>
     */
    @XmlElementWrapper(name = "Regions")
    @XmlElement(name = "Region")
    @SuppressWarnings("unused")
    public List<String> getRegions() {
        // Null until set. Values are written as "Region" elements inside a "Regions" wrapper.
        return regions;
    }

    public void setRegions(List<String> values) {
        this.regions = values;
    }

    /**
     * Get or set a flag indicating if the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion} is an Experiment
     *
     * @return boolean
     */
    @XmlElement(name = "IsExperiment")
    @SuppressWarnings("unused")
    public boolean isExperiment() {
        // The getter starts with "is" and the setter is setExperiment, so JAXB pairs them as one
        // property, written as the "IsExperiment" element.
        return this.isExperiment;
    }

    public void setExperiment(boolean value) {
        this.isExperiment = value;
    }

    /**
     * Get or set a flag indicating if the {@link com.telmerex.smarttarget.promotions.Promotions.Promotion} includes child Publications
     *
     * @return boolean
     */
    @SuppressWarnings("unused")
    @XmlElement(name = "IncludeChildPublications")
    public boolean isIncludeChildPublications() {
        return includeChildPublications;
    }

    public void setIncludeChildPublications(boolean value) {
        this.includeChildPublications = value;
    }

    /**
     * Get or set the experiment start date
     *
     * @return Date
     */
    @XmlElement(name = "ExperimentStartDate")
    @SuppressWarnings("unused")
    public Date getExperimentStartDate() {
        return experimentStartDate;
    }

    public void setExperimentStartDate(Date value) {
        this.experimentStartDate = value;
    }

    /**
     * Get or set the experiment end date
     *
     * @return Date
     */
    @XmlElement(name = "ExperimentEndDate")
    @SuppressWarnings("unused")
    public Date getExperimentEndDate() {
        return experimentEndDate;
    }

    public void setExperimentEndDate(Date value) {
        this.experimentEndDate = value;
    }

    /**
     * Get the promotion rank
     *
     * @return int
     */
    @XmlTransient
    public int getPromotionRank() {
        // Stays 0 until PromotionsMetaData.get has looked this entry up, so 0 alone does not prove
        // the entry is first.
        return promotionRank;
    }

    public void setPromotionRank(int value) {
        this.promotionRank = value;
    }
}
