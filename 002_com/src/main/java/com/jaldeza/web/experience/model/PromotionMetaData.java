/*
 * Describes one promotion as an OData complex type: its id, name, scope publication, regions,
 * rank, a child-publication flag and an optional experiment window given by a start and an end
 * date. Each field is stored and returned as given, with no checks between fields, and nothing
 * here compares the experiment start date with the end date.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;

@EdmComplex(namespace = "Sdl.Experience")
public class PromotionMetaData implements Serializable {

    /**
     * Non-nullable only in the EDM model; setId still accepts null, and nothing in this class
     * rejects it.
     */
    @EdmProperty(name = "Id", nullable = false)
    private String id;

    @EdmProperty(name = "Name")
    private String name;

    @EdmProperty(name = "ScopePublication")
    private String scopePublication;

    @EdmProperty(name = "Regions")
    private List<String> regions;

    /**
     * An int that is 0 until set; nothing here sorts promotions by it or limits its range.
     */
    @EdmProperty(name = "PromotionRank")
    private int promotionRank;

    @EdmProperty(name = "IncludeChildPublications")
    private boolean includeChildPublications;

    /**
     * The field is named isExperiment while its accessors are isExperiment and setExperiment, so
     * bean-style code sees a property called experiment; like includeChildPublications, it starts
     * false.
     */
    @EdmProperty(name = "IsExperiment")
    private boolean isExperiment;

    @EdmProperty(name = "ExperimentStartDate")
    private ZonedDateTime experimentStartDate;

    @EdmProperty(name = "ExperimentEndDate")
    private ZonedDateTime experimentEndDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScopePublication() {
        return scopePublication;
    }

    public void setScopePublication(String scopePublication) {
        this.scopePublication = scopePublication;
    }

    public List<String> getRegions() {
        return regions;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public int getPromotionRank() {
        return promotionRank;
    }

    public void setPromotionRank(int promotionRank) {
        this.promotionRank = promotionRank;
    }

    public boolean isIncludeChildPublications() {
        return includeChildPublications;
    }

    public void setIncludeChildPublications(boolean includeChildPublications) {
        this.includeChildPublications = includeChildPublications;
    }

    public boolean isExperiment() {
        return isExperiment;
    }

    public void setExperiment(boolean experiment) {
        isExperiment = experiment;
    }

    public ZonedDateTime getExperimentStartDate() {
        return experimentStartDate;
    }

    public void setExperimentStartDate(ZonedDateTime experimentStartDate) {
        this.experimentStartDate = experimentStartDate;
    }

    public ZonedDateTime getExperimentEndDate() {
        return experimentEndDate;
    }

    public void setExperimentEndDate(ZonedDateTime experimentEndDate) {
        this.experimentEndDate = experimentEndDate;
    }
}
