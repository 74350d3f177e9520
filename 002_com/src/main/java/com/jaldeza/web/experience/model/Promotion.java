/*
 * Carries one promotion of a query result as a serializable OData complex type: its identity,
 * display texts, regions, rank, instance, validity dates and the items it shows. EntityMapperTest
 * checks that each one becomes a personalisation Promotion whose class follows
 * promotionInstanceType.
 */
package com.jaldeza.web.experience.model;

import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;

/**
 * A promotion or experiment of a result set, with the items it shows. PromotionInstanceType names the
 * personalisation class it becomes (PromotionImpl or ExperimentImpl).
 */
@EdmComplex(namespace = "Sdl.Experience")
public class Promotion implements Serializable {

    /**
     * Not nullable in the model; in the mapper test the promotions metadata refers to a promotion
     * by this id, such as p2.
     */
    @EdmProperty(name = "PromotionId", nullable = false)
    private String promotionId;

    @EdmProperty(name = "Name")
    private String name;

    @EdmProperty(name = "Title")
    private String title;

    @EdmProperty(name = "Slogan")
    private String slogan;

    /**
     * Names of the page regions the promotion may appear in, Sidebar in the test.
     */
    @EdmProperty(name = "Regions")
    private List<String> regions;

    /**
     * Primitive int, so an unset rank reads as 0.
     */
    @EdmProperty(name = "PromotionRank")
    private int promotionRank;

    @EdmProperty(name = "InstanceId")
    private String instanceId;

    /**
     * A text naming the target class; in the test, PromotionImpl maps to a plain promotion and
     * ExperimentImpl maps to an Experiment.
     */
    @EdmProperty(name = "PromotionInstanceType")
    private String promotionInstanceType;

    @EdmProperty(name = "StartDate")
    private ZonedDateTime startDate;

    /**
     * ZonedDateTime keeps its offset; the test compares the mapped end date as an Instant, so only
     * the moment has to survive the mapping.
     */
    @EdmProperty(name = "EndDate")
    private ZonedDateTime endDate;

    /**
     * The items shown by this promotion; the experiment in the test carries two of them.
     */
    @EdmProperty(name = "Items")
    private List<Item> items;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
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

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getPromotionInstanceType() {
        return promotionInstanceType;
    }

    public void setPromotionInstanceType(String promotionInstanceType) {
        this.promotionInstanceType = promotionInstanceType;
    }

    public ZonedDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(ZonedDateTime startDate) {
        this.startDate = startDate;
    }

    public ZonedDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(ZonedDateTime endDate) {
        this.endDate = endDate;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
